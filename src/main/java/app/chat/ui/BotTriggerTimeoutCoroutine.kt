/*
 * Waits a configurable delay, then treats the bot trigger as timed out: it logs a debug entry,
 * marks the bot's triggered actions as delayed and re-enables the chat input.
 */
package app.chat.ui

import coreentities.DebugInfoData as LogEntry

import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails
import com.zoho.salesiqembed.android.tracking.UTSUtil

import kotlinx.coroutines.delay

/**
 * Coroutine that handles bot trigger timeout.
 */
class BotTriggerTimeoutCoroutine(
    private val chatFragment: ChatFragment,
    private val waitingDetails: WaitingChatDetails
) {
    suspend fun run() {
        // The delay comes from the system property default_trigger_waiting_duration; a missing or
        // non-numeric value such as "abc" falls back to 10000 ms.
        val waitingDuration = System.getProperty("default_trigger_waiting_duration", "10000")?.toLongOrNull() ?: 10000L
        delay(waitingDuration)
        
        chatFragment.chatViewModel.logDebugInfo(
            LogEntry(hashMapOf(
                "type" to "bot_trigger_waiting_timed_out",
                "bot_id" to waitingDetails.attenderId,
                "bot_name" to waitingDetails.attenderName
            ))
        )
        
        // Skipped when attenderId is null, but the input below is still re-enabled.
        waitingDetails.attenderId?.let {
            UTSUtil.updateBotTriggeredActionsList(
                it,
                UTSUtil.ActionState.Delayed,
                UTSUtil.getCustomActions(it)
            )
        }
        
        chatFragment.chatViewHolder.editText?.isEnabled = true
        chatFragment.chatViewHolder.sendButton.alpha = 1f
    }
}
