package app.chat.launch

import app.chat.triggers.AcknowledgementStore
import results.ChatStatus
import kotlinx.coroutines.delay

/**
 * Function: TriggerWaitTask
 *
 * Waits for the duration given by the system property "default_trigger_waiting_duration"
 * (10000 ms by default), then notifies the chat callback and clears the pending acknowledgement
 * @param chatId : chat identifier
 */
suspend fun TriggerWaitTask(chatId: String) {
    // A missing or non-numeric property value falls back to 10000 ms, i.e. a ten-second wait.
    delay(
        System.getProperty("default_trigger_waiting_duration", "10000")?.toLongOrNull()
            ?: 10000
    )
    ChatCallbacks.notifyChatStatus(
        chatId,
        ChatStatus.WAITING
    )
    // Pending acknowledgement state is cleared only after the WAITING status has been reported.
    AcknowledgementStore.acknowledgementKey = null
    AcknowledgementStore.hasCustomChatId = false
}
