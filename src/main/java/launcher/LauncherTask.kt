/*
 * Plain handler object rather than a coroutine body. run must be called from a coroutine: it logs
 * on the caller's context, rebuilds on the main dispatcher, and returns once the rebuild call has
 * returned.
 */
package launcher

import com.zoho.livechat.android.utils.LiveChatUtil
import events.LauncherEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles a [LauncherEvent]: removing the launcher views from the window failed, so the shown
 * launcher may no longer match its state. The failure is logged and the current activity's
 * launcher is built anew ([launcherLaunchTask]).
 */
class LauncherTask(private val event: LauncherEvent) {

    suspend fun run() {
        LiveChatUtil.log("LauncherLogs removal failed (${event.hashCode()}), rebuilding the launcher")
        withContext(Dispatchers.Main) {
            launcherLaunchTask("rebuild after a failed removal")
        }
    }
}
