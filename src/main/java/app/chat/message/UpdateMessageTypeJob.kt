/*
 * Changes the type of one message, found by chat id and message id, through the local store.
 */
package app.chat.message

import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal class UpdateMessageTypeJob(
    private val chatId: String,
    private val messageId: String,
    private val type: Message.e_2
) {
    suspend fun execute() {

        MessageUtils.messageTypeUpdater.value.messagesRepository.getLocalStore()
            .updateType(chatId, messageId, type)
    }
}
