/*
 * Clears the typing state of the message held in the given entity, keyed by that entity's chat id
 * and message id.
 */
package app.chat.message2

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity

class ChatMessageStatusUpdater(
    private val controller: ChatMessageHandler,
    private val entity: MessageEntity
) {
    suspend fun run() {
        controller.messageSender.clearTyping(
            chatId = entity.chatId,
            messageId = entity.messageId,
            null
        )
    }
}
