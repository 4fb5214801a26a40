package chat.ui

import android.animation.ValueAnimator
import android.widget.ImageView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable

// kind = 0: fades the holder's drawable in and shows it in the optional image view.
// any other kind: elevation update of an AppBarLayout and its shape drawables.
class AnimationUpdateHandler(private val host: Any, private val kind: Int, private val extra: Any?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val holder = host as BaseMessageViewHolder
                val v = animation.animatedValue as Float
                // The animated value is scaled to a 0–255 alpha, so 0.5 gives 127.
                holder.endpointState?.alpha = (v * 255).toInt()
                (extra as ImageView?)?.setImageDrawable(holder.endpointState)
            }
            else -> {
                val abl = host as AppBarLayout
                // extra must be an R4.h_2 here, or this cast throws ClassCastException.
                val shadow = extra as MaterialShapeDrawable
                val fraction = animation.animatedValue as Float
                // The same fraction also goes to abl.j0, but only when that is also an R4.h_2.
                shadow.setElevation(fraction)
                (abl.statusBarForeground as? MaterialShapeDrawable)?.setElevation(fraction)
                // each lift listener gets the elevation and the background's resolved colour
                for (listener in abl.f0) (listener as AppBarLayout.LiftOnScrollListener).onUpdate(fraction, shadow.resolvedTintColor)
            }
        }
    }
}
