package launcher

import android.animation.ValueAnimator

/**
 * Applies each animation frame to the launcher in one of two ways chosen by type. Type 0 moves the
 * launcher window. Any other type slides the toggle button vertically.
 */
internal class LauncherAnimatorListener(
    private val fabListener: LauncherViews,
    private val type: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                // Both casts require the animator to carry float holders named "x" and
                // "y_with_margin".
                val x = animator.getAnimatedValue("x") as Float
                val y = animator.getAnimatedValue("y_with_margin") as Float
                fabListener.windowParams?.x = x.toInt()
                fabListener.windowParams?.y = y.toInt()
                // Called even when windowParams is null, in which case the two assignments above
                // are skipped.
                LauncherManager.updateLauncherView(fabListener)
            }

            else -> {
                // Here the animator must have a single float value, which becomes translationY.
                fabListener.fabContainer?.toggleFab?.translationY =
                    animator.animatedValue as Float
            }
        }
    }
}
