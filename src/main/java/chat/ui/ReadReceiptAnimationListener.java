/*
 * Finishes or chains read-receipt animations on a BaseMessageViewHolder when an animator ends. A
 * non-zero variant starts a 250 ms pulse from 0.15 to 1.0 and stores it in the holder's
 * pulseAnimator. That pulse's own end is handled by a new listener of variant 0. Variant 0 sets
 * the read icon to full opacity and clears the holder's animator fields. One run therefore goes:
 * an earlier animation ends, the pulse plays, and then the final state is applied.
 */
package chat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Animation listener for read receipt icon animations.
 */
public final class ReadReceiptAnimationListener extends AnimatorListenerAdapter {
    public ReadReceiptAnimationListener(BaseMessageViewHolder owner, ImageView icon, int variant) {
        super();
        this.variant = variant;
        this.owner = owner;
        this.icon = icon;
    }

    public final int variant;
    public final BaseMessageViewHolder owner;
    public final ImageView icon;

    @Override
    public final void onAnimationEnd(Animator animation) {
        ImageView imageView = this.icon;
        BaseMessageViewHolder holder = this.owner;
        // Any variant other than 0, for example 1 or 2, takes the default branch.
        switch (variant) {
            case 0:
                Drawable readIcon = (Drawable) holder.readIconLazy.getValue();
                // An alpha of 255 is fully opaque, which is the resting state once the pulse is
                // over.
                readIcon.setAlpha(255);
                if (imageView != null) {
                    imageView.setContentDescription("Message read");
                }
                // Drops the holder's references to all three animators once the sequence is
                // complete.
                holder.readAnimator = null;
                holder.pulseAnimator = null;
                holder.fadeAnimator = null;
                break;
            default:
                ValueAnimator pulseIn = ValueAnimator.ofFloat(
                        0.15f,
                        1.0f
                );
                holder.pulseAnimator = pulseIn;
                if (pulseIn != null) {
                    pulseIn.setDuration(250);
                }
                ValueAnimator activePulseAnim = holder.pulseAnimator;
                if (activePulseAnim != null) {
                    activePulseAnim.addUpdateListener(new AnimationUpdateHandler(
                            holder,
                            0,
                            imageView
                    ));
                }
                ValueAnimator activePulseAnim2 = holder.pulseAnimator;
                if (activePulseAnim2 != null) {
                    // Giving this listener variant 0 means the pulse's end runs the branch above,
                    // which closes the chain.
                    activePulseAnim2.addListener(new ReadReceiptAnimationListener(holder, imageView, 0));
                }
                ValueAnimator activePulseAnim3 = holder.pulseAnimator;
                if (activePulseAnim3 != null) {
                    activePulseAnim3.start();
                }
                break;
        }
    }
}
