/*
 * Sets a status, possibly null, on a chat's messages of one type in a single call, rather than by
 * message id.
 */
package app.chat.message

import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal class UpdateMessageStatusJob(
    private val chatId: String,
    private val type: Message.e_2,
    private val status: Message.d_2?
) {

    suspend fun execute() {

            MessageUtils.messageUpdater.value.messagesRepository.getLocalStore()
                .updateStatusByType(chatId, type,status)

    }

}
