package launcher

import android.animation.ValueAnimator

import androidx.constraintlayout.widget.ConstraintLayout

import com.zoho.livechat.android.ui.customviews.SalesIQFloatingActionButton

import dimens.DimenUtils

import java.util.ArrayList

/**
 * Drives the launcher window's position and the buttons' size from one animator and detects when
 * the target position is reached. The animator must supply int values named "x", "y",
 * "launcher_size" and "x1".
 */
internal class LauncherPositionListener(
    private val launcher: LauncherDragListener,
    private val fabListener: LauncherViews,
    private val buttons: ArrayList<SalesIQFloatingActionButton>,
    private val targetY: Int,
    private val targetX: Int,
    private val onComplete: () -> Unit,
    private val animated: Boolean,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // These casts fail if the holders hold floats.
        fabListener.windowParams?.x = animator.getAnimatedValue("x") as Int
        fabListener.windowParams?.y = animator.getAnimatedValue("y") as Int
        val newSize = animator.getAnimatedValue("launcher_size") as Int
        // Each button gets both its layout width and its custom size set to the animated size, so
        // they grow or shrink in step.
        buttons.forEach {
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.width = newSize
            it.setLayoutParams(lp)
            it.setCustomSize(newSize)
        }
        LauncherManager.updateLauncherView(fabListener)
        fabListener.windowParams?.let { param ->
            // Finished once y is at the target and x is at the target or at the animated "x1" value
            if (param.y == targetY && (param.x == targetX || param.x == animator.getAnimatedValue("x1") as Int)) {
                // Work for the launcher is posted to run 300 ms later, while onComplete runs right
                // away.
                fabListener.fabContainer?.view?.postDelayed(com.onesignal.core.internal.application.impl.a_2(9, launcher), 300)
                onComplete()
                // Elevation is restored only when the animated flag is false: 6 dp on the toggle
                // button and 2 dp on its base button.
                if (animated.not()) {
                    fabListener.fabContainer?.toggleFab?.setElevation(DimenUtils.dpToPxFloat(6f))
                    fabListener.fabContainer?.toggleFab?.baseFab?.setElevation(DimenUtils.dpToPxFloat(2f))
                }
            }
        }
    }
}
