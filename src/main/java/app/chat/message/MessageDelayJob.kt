/*
 * Saves a batch of messages, then marks each one as typing for its delay in turn and clears the
 * mark, and syncs the messages only once every delay has passed. Delays run one after another, so
 * the total wait is their sum.
 */
package app.chat.message

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class MessageDelayJob(
    private val delayFallback: Long,
    private val messages: ArrayList<Message>
) {

    suspend fun execute(wms: CoroutineScope) {
        MessageUtils.chatSyncUseCase.value.messagesRepository.saveMessages(messages, true)
        messages.forEach { message ->
            // Flag the message for its typing delay (given in seconds), then clear the flag
            MessageUtils.messageStatusUpdater.value.messagesRepository.getLocalStore()
                .updateTypingStatus(message.chatId, message.id, true)

            // A missing meta or delay falls back to delayFallback; a fallback of 2 seconds becomes
            // 2000 ms.
            delay((message.meta?.typingDelay ?: delayFallback) * 1000)

            MessageUtils.messageStatusUpdater.value.messagesRepository.getLocalStore()
                .updateTypingStatus(message.chatId, message.id, null)
        }
        messages.forEach {
            MessageUtils.messageFilter.value.syncMessage(it, false)
        }
    }

}
