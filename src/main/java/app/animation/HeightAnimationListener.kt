/*
 * Turns a ValueAnimator's updates into changes to one view's layout. The mode is fixed at
 * construction and picks the handling on each frame. In modes 0 and 1, and in any unlisted mode,
 * the animated Int becomes the view's height; mode 2 hands the frame to h_2.a.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.onesignal.inAppMessages.internal.display.impl.h_2

class HeightAnimationListener(private val view: View, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.mode) {
            0 -> { // expand
                // The cast needs an animator that produces Int values, such as one built with
                // ValueAnimator.ofInt; any other value type throws ClassCastException on the first
                // frame.
                val height = animation.animatedValue as Int
                val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                layoutParams.height = height
                // The params are assigned back to the view, not only changed in place, so that the
                // view lays itself out again at the new height.
                view.layoutParams = layoutParams
            }
            1 -> { // collapse
                val height = animation.animatedValue as Int
                val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
            2 -> {
                // Mode 2 passes both the view and the animator on without reading the animated
                // value here.
                h_2.a(view, animation)
            }
            else -> { // expand
                val height = animation.animatedValue as Int
                val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
        }
    }
}
