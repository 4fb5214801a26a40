/*
 * Writes a status, which may be null, onto one message of a chat through the exporter's local
 * store.
 */
package app.chat.message

import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal class UpdateMessageMetaJob(
    private val chatId: String,
    private val messageId: String,
    private val status: Message.d_2?
) {

  suspend  fun execute() {

            MessageUtils.lazyMessageExporter.value.messagesRepository.localStore
                .updateStatus(chatId, messageId, status)
        }


}
