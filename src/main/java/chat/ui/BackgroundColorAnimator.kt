/*
 * Paints a view's background on each animation frame, using either the animated colour or a fixed
 * colour resolved from the holder's context.
 */
package chat.ui

import android.animation.ValueAnimator
import android.view.View

import theme.SizeResolver

class BackgroundColorAnimator(private val appBackgroundColors: Int, val view: View, private val holder: BaseMessageViewHolder) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // This is checked on every frame, so if the task colour changes mid-animation, later
        // frames use the resolved colour.
        if (holder.getTaskColor() == appBackgroundColors) {
            val color = animation.animatedValue as Int
            view.setBackgroundColor(color)
        } else
            view.setBackgroundColor(SizeResolver.resolveColor(holder.getContext(), 2130904103, -1.0f))
    }
}
