package launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import com.zoho.livechat.android.utils.LiveChatUtil

import events.LauncherEvent
import widgets.ChatViewBinding
import fab.FabContainer

/**
 * Removes the given launcher views from the window manager after a 10 ms pause and logs each one.
 * If anything throws, a LauncherEvent task is launched instead.
 */
internal suspend fun CoroutineScope.launcherViewRemover(views: List<Any>) {
    val failure = runCatching {
        delay(10)
        for (view in views) {
            // Only FabContainer and ChatViewBinding items are removed. Any other item is just
            // logged.
            if (view is FabContainer) {
                LauncherManager.windowManager?.removeViewImmediate(view.view)
            } else if (view is ChatViewBinding) {
                LauncherManager.windowManager?.removeViewImmediate(view.root)
            }
            LiveChatUtil.log("LauncherLogs ${view.hashCode()} removed")
        }
    }.exceptionOrNull()
    // A throw stops the loop, so views after the failing one stay attached.
    if (failure != null) {
        LauncherHelper.launchTask(LauncherEvent())
    }
}
