/*
 * Waits out the launcher animation and then forwards a pending drag only if the launcher is
 * hidden, always clearing the initialized flag afterwards.
 */
package launcher

import android.view.MotionEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.dragDelayTask(launcher: LauncherDragListener, event: MotionEvent) {
    delay(LauncherManager.animationDuration)
    if (LauncherManager.isLauncherVisible.not()) {
        launcher.handleDrag(event)
    }
    // Cleared whether or not the drag was forwarded.
    LauncherManager.isInitialized = false
}
