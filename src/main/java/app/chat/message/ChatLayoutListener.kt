/*
 * Handles a screenshot share in two steps. It first sets a global pending flag, then switches to
 * the main thread. There it either opens the chat or sends an in-process broadcast to the chat
 * screen that is already open.
 */
package app.chat.message

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.channel.handlers.AppContextHolder
import app.listeners.ActivityHolder
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import screenshot.DebugFlags

/**
 * Shares the screenshot just taken (DebugFlags.screenshotFile) in the chat, after its preview was
 * tapped (app.ui.viewer.ViewClickListener kind 5): the share is marked pending; outside the chat
 * screen the chat is opened, on it the screen is asked to upload the file now (its
 * "checkandshareScreenshot" broadcast).
 */
class ChatLayoutListener(private val isOutsideChat: Boolean) {

    suspend fun run() {
        // Set before the thread switch, so the flag is already true when the chat opens or the
        // broadcast arrives.
        DebugFlags.isScreenshotPending = true
        withContext(Dispatchers.Main) {
            if (isOutsideChat) {
                LiveChatUtil.openChat(ActivityHolder.currentActivity, false, true, UTSUtil.shouldWaitForWidgetInteractionTrigger(), true)
            } else {
                // Without an application the broadcast is skipped, but the pending flag stays set.
                val application = AppContextHolder.getApplication() ?: return@withContext
                LocalBroadcastManager.getInstance(application).sendBroadcast(
                    Intent("receivelivechat").putExtra("message", "checkandshareScreenshot"),
                )
            }
        }
    }
}
