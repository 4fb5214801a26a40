/*
 * Delivers a batch of messages either all at once or with a typing pause before each one. With no
 * fallback delay, each message is synced one by one. Otherwise all messages are stored first. Then
 * each one is marked as typing, held for its delay and unmarked before the next begins.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.delay

internal class MessageTypingCoroutine(
    private val typingDelayFallback: Long?,
    private val chatViewModel: ChatViewModel,
    private val messages: List<Message>
) {

    suspend fun run() {

        if (typingDelayFallback == null) {
            for (message in messages) {
                chatViewModel.syncMessage.sync(message, false)
            }
        } else {
            chatViewModel.addMessages.messagesRepository.addMessages(messages, true)

            for (msg in messages) {
                chatViewModel.run {
                    updateMessageTypingStatus.messagesRepository.localDataSource.updateTypingStatus(
                        msg.chatId,
                        msg.id, true
                    )
                    // The delay is in seconds, taken from the message meta or else from the
                    // fallback, and turned into milliseconds: 2 becomes 2000.
                    delay(
                        ((msg.meta?.typingDelay ?: typingDelayFallback) * 1000).toLong()
                    )
                    updateMessageTypingStatus.messagesRepository.localDataSource.updateTypingStatus(
                        msg.chatId,
                        msg.id, null
                    )
                }

            }
        }
    }
}
