package launcher

import com.zoho.livechat.android.utils.LiveChatUtil
import events.LauncherEvent

/**
 * Handles a [LauncherEvent]: removing the launcher views from the window failed, so the shown
 * launcher may no longer match its state. The failure is logged and the current activity's
 * launcher is rebuilt.
 */
class LauncherTask(private val event: LauncherEvent) {

    suspend fun run() {
        LiveChatUtil.log("LauncherLogs removal failed (${event.hashCode()}), rebuilding the launcher")
        LauncherManager.refreshLauncherState(true)
    }
}
