/*
 * Runs cleanup when an animation on a launcher view ends, choosing the target by mode. Mode 0
 * hides launcherView and sets its translationY to value; any other mode hides overlayView and sets
 * its alpha to value. Both branches clear LauncherManager.isRefreshing. The start, repeat and
 * cancel callbacks only read mode and change nothing.
 */
package launcher;

import android.animation.Animator;
import android.view.View;

public final class LauncherFadeListener implements Animator.AnimatorListener {
    private final int mode;
    private final LauncherViews holder;
    /**
     * Applied only after the view is set to GONE, so the reset translation or alpha is in place
     * the next time the view is made visible.
     */
    private final float value;

    public LauncherFadeListener(LauncherViews launcherViews, float f2, int mode) {
        this.mode = mode;
        this.holder = launcherViews;
        this.value = f2;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        int i2 = this.mode;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i2 = this.mode;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int i2 = this.mode;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        float f2 = this.value;
        LauncherViews launcherViews = this.holder;
        switch (this.mode) {
            case 0:
                // A missing view is skipped, but isRefreshing is still cleared.
                View launcherView = launcherViews.launcherView;
                if (launcherView != null) {
                    launcherView.setVisibility(View.GONE);
                }
                View launcherView2 = launcherViews.launcherView;
                if (launcherView2 != null) {
                    launcherView2.setTranslationY(f2);
                }
                LauncherManager.isRefreshing = false;
                break;
            default:
                View overlayView = launcherViews.overlayView;
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                View overlayView2 = launcherViews.overlayView;
                if (overlayView2 != null) {
                    overlayView2.setAlpha(f2);
                }
                LauncherManager.isRefreshing = false;
                break;
        }
    }
}
