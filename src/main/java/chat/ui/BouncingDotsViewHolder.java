/*
 * Shows a typing-style indicator by bouncing three dots. Each dot scales from 1.0 up to 1.6 and
 * back on both axes, and the dots are offset in time. bind() throws away any animator built by an
 * earlier bind, first cancelling it and restoring the dots if it is still running. It then builds
 * a fresh AnimatorSet and starts it, so a recycled holder never runs two bounce animations at
 * once.
 */
package chat.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class BouncingDotsViewHolder extends BaseMessageViewHolder {
    /**
     * Null until the first bind; resetDots() dereferences it, so it must have been built before
     * that method is called.
     */
    public AnimatorSet bounceAnimator;
    public View firstDot;
    public View secondDot;
    public View thirdDot;

    public BouncingDotsViewHolder(View view) {
        super(view);
    }

    /**
     * Cancelling alone would leave the dots frozen at whatever scale the bounce had reached, e.g.
     * 1.3, so each scale is put back to 1.0 explicitly.
     */
    public final void resetDots() {
        this.bounceAnimator.cancel();
        this.firstDot.setScaleX(1.0f);
        this.firstDot.setScaleY(1.0f);
        this.secondDot.setScaleX(1.0f);
        this.secondDot.setScaleY(1.0f);
        this.thirdDot.setScaleX(1.0f);
        this.thirdDot.setScaleY(1.0f);
    }

    @Override
    public final void bind(SalesIQChat salesIQChat, Message message) {
        super.bind(salesIQChat, message);
        AnimatorSet animatorSet = this.bounceAnimator;
        // Only a running animator needs resetting: a finished one has already returned every dot
        // to 1.0, the last keyframe of each animation.
        if (animatorSet != null && animatorSet.isRunning()) {
            resetDots();
        }
        ObjectAnimator firstScaleX = ObjectAnimator.ofFloat(this.firstDot, "scaleX", 1.0f, 1.6f, 1.0f);
        ObjectAnimator firstScaleY = ObjectAnimator.ofFloat(this.firstDot, "scaleY", 1.0f, 1.6f, 1.0f);
        AnimatorSet firstDotAnimator = new AnimatorSet();
        firstDotAnimator.playTogether(firstScaleX, firstScaleY);
        ObjectAnimator secondScaleX = ObjectAnimator.ofFloat(this.secondDot, "scaleX", 1.0f, 1.6f, 1.0f);
        ObjectAnimator secondScaleY = ObjectAnimator.ofFloat(this.secondDot, "scaleY", 1.0f, 1.6f, 1.0f);
        AnimatorSet secondDotAnimator = new AnimatorSet();
        secondDotAnimator.playTogether(secondScaleX, secondScaleY);
        // The start delays stagger the dots. With each bounce lasting 500 ms, dot one runs 0 to
        // 500 ms, dot two 250 to 750 ms and dot three 500 to 1000 ms.
        secondDotAnimator.setStartDelay(250L);
        ObjectAnimator thirdScaleX = ObjectAnimator.ofFloat(this.thirdDot, "scaleX", 1.0f, 1.6f, 1.0f);
        ObjectAnimator thirdScaleY = ObjectAnimator.ofFloat(this.thirdDot, "scaleY", 1.0f, 1.6f, 1.0f);
        AnimatorSet thirdDotAnimator = new AnimatorSet();
        thirdDotAnimator.playTogether(thirdScaleX, thirdScaleY);
        thirdDotAnimator.setStartDelay(500L);
        this.bounceAnimator = new AnimatorSet();
        this.bounceAnimator.playTogether(firstDotAnimator, secondDotAnimator, thirdDotAnimator);
        this.bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Setting the duration on the outer set applies it to every child animation, so all six
        // scale animations take 500 ms; the child sets' start delays are kept.
        this.bounceAnimator.setDuration(500L);
        // The listener is attached before start() so it observes the whole run of this animator.
        this.bounceAnimator.addListener(new SwitchAnimatorListener(0, this));
        this.bounceAnimator.start();
    }
}
