/*
 * One listener serves two animations, chosen by type. For a bouncing-dots holder it restarts the
 * bounce animator when the animation ends, so the bounce runs repeatedly. For launcher views it
 * restores the label's opacity and clears the static refreshing flag on LauncherManager when the
 * animation ends. The start, repeat and cancel callbacks do nothing for any type.
 */
package chat.ui;

import android.animation.Animator;
import android.view.View;

import launcher.LauncherManager;
import launcher.LauncherViews;

public final class SwitchAnimatorListener implements Animator.AnimatorListener {
    // 0: target is a BouncingDotsViewHolder, otherwise a LauncherViews
    public final int type;
    /**
     * The target is cast according to type only in onAnimationEnd, so a target that does not match
     * its type fails with a ClassCastException at that point.
     */
    public final Object target;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
        switch (this.type) {
            case 0:
            case 1:
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        switch (this.type) {
            case 0:
            case 1:
            default:
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    private final void onDotsAnimationCancel(Animator animation) {
    }

    private final void onDotsAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0:
                ((BouncingDotsViewHolder) this.target).bounceAnimator.start();
                return;
            default: {
                View label = ((LauncherViews) this.target).label;
                // The label may be absent. The refreshing flag is still cleared either way.
                if (label != null) {
                    label.setAlpha(1.0f);
                }
                // This static flag is shared through LauncherManager and is set back to false only
                // once this animation has ended.
                LauncherManager.isRefreshing = false;
                return;
            }
        }
    }

    private final void onDotsAnimationStart(Animator animation) {
    }

    public SwitchAnimatorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    private final void onLauncherAnimationCancel(Animator animation) {
    }

    private final void onLauncherAnimationRepeat(Animator animation) {
    }

    private final void onLauncherAnimationStart(Animator animation) {
    }
}
