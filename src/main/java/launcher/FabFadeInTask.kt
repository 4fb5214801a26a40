/*
 * Waits 100 ms and then fades the launcher label from transparent to opaque over 150 ms, slowing
 * down as it ends.
 */
package launcher

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator

import kotlinx.coroutines.delay

import chat.ui.SwitchAnimatorListener

internal suspend fun fabFadeInTask(fabListener: LauncherViews) {
    delay(100)
    ObjectAnimator.ofFloat(fabListener.label, "alpha", 0f, 1f).also {
        it.duration = 150
        it.interpolator = DecelerateInterpolator()
        // The listener is added before start() so it receives the animation's start and end
        // callbacks.
        it.addListener(SwitchAnimatorListener(1, fabListener))
        it.start()
    }
}
