/*
 * One animator listener whose behaviour is chosen by mode; first and second hold the objects each
 * mode casts them to. Mode 0 ends by letting a view wrap its content and recolouring a call row's
 * title, message and time text. Mode 2 ends by settling a message view in its host and clearing
 * the holder's animating flag. Any other mode except 1 ends by wrapping content and running an
 * ExpandEndAction. Mode 1 drives a CircularProgressDrawable: start resets its rotation count, and
 * each repeat advances the ring, restarting the animator when a finish is pending.
 */
package app.animation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.ProgressDrawableAccess;

import binding.CallItemBinding;

import colors.ColorResolver;

import app.chat.ui.ExpandEndAction;

import chat.ui.BaseMessageViewHolder;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

import kotlin.jvm.internal.Intrinsics;

public final class MultiAnimatorListener implements Animator.AnimatorListener {
    /**
     * Callers must pair mode with matching objects, or the callback throws ClassCastException.
     * Mode 0 needs a View and a CallViewHolder, mode 1 a ring and a CircularProgressDrawable, mode
     * 2 a View and a BaseMessageViewHolder, and others a View and an ExpandEndAction.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public MultiAnimatorListener(int mode, View view, Object target) {
        this.mode = mode;
        this.first = view;
        this.second = target;
    }

    /**
     * Same fields as the other constructor with the argument order swapped: the object stored in
     * second is passed first.
     */
    public MultiAnimatorListener(Object second, int mode, Object first) {
        this.mode = mode;
        this.second = second;
        this.first = first;
    }

    private final void onAnimationEvent1(Animator animator) {
    }

    private final void onAnimationEvent10(Animator animator) {
    }

    private final void onAnimationEvent11(Animator animator) {
    }

    private final void onAnimationEvent2(Animator animator) {
    }

    private final void onAnimationEvent3(Animator animator) {
    }

    private final void onAnimationEvent4(Animator animator) {
    }

    private final void onAnimationEvent5(Animator animator) {
    }

    private final void onAnimationEvent6(Animator animator) {
    }

    private final void onAnimationEvent7(Animator animator) {
    }

    private final void onAnimationEvent8(Animator animator) {
    }

    private final void onAnimationEvent9(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int mode = this.mode;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                View view = (View) this.first;
                // Height -2 is WRAP_CONTENT, so the view sizes to its content once requestLayout
                // runs.
                view.getLayoutParams().height = -2;
                view.requestLayout();
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // One colour resolved from the theme attribute goes to all three text views.
                int textColor = ColorResolver.resolveColor(context, 2130904457, -1.0f);
                CallViewHolder callViewHolder = (CallViewHolder) this.second;
                ((MobilistenTextView) callViewHolder.binding.titleView).setTextColor(textColor);
                CallItemBinding callViewBinding = callViewHolder.binding;
                ((MobilistenTextView) callViewBinding.messageView).setTextColor(textColor);
                ((MobilistenTextView) callViewBinding.timeView).setTextColor(textColor);
                break;
            case 1:
                break;
            case 2:
                BaseMessageViewHolder baseMessageViewHolder = (BaseMessageViewHolder) this.second;
                BaseMessageViewHolder.settleView(baseMessageViewHolder.requireHost(), (View) this.first);
                // Cleared only after settleView returns.
                baseMessageViewHolder.isAnimating = false;
                break;
            default:
                View view2 = (View) this.first;
                view2.getLayoutParams().height = -2;
                view2.requestLayout();
                ExpandEndAction endAction = (ExpandEndAction) this.second;
                endAction.invoke();
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                CircularProgressDrawable progressDrawable = (CircularProgressDrawable) this.second;
                Object ring = this.first;
                // At the end of each cycle the ring is transformed at interpolation 1.0f and its
                // values are stored before it moves to its next colour.
                ProgressDrawableAccess.applyTransformation(progressDrawable, 1.0f, ring, true);
                ProgressDrawableAccess.storeOriginals(ring);
                ProgressDrawableAccess.goToNextColor(ring);
                // A pending finish is consumed once. The flag is cleared, the animator restarts
                // with a 1332 ms duration, the arrow is hidden, and no rotation is added this
                // cycle. cancel also calls onAnimationEnd here, which does nothing in mode 1.
                if (ProgressDrawableAccess.isFinishing(progressDrawable)) {
                    ProgressDrawableAccess.setFinishing(progressDrawable, false);
                    animator.cancel();
                    animator.setDuration(1332L);
                    animator.start();
                    ProgressDrawableAccess.setShowArrow(ring, false);
                    break;
                }
                // Without a pending finish, addRotation is applied for this cycle.
                ProgressDrawableAccess.addRotation(progressDrawable);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                CircularProgressDrawable progressDrawable = (CircularProgressDrawable) this.second;
                // Each start begins with the rotation count reset.
                ProgressDrawableAccess.resetRotationCount(progressDrawable);
                break;
            default:
                break;
        }
    }
}
