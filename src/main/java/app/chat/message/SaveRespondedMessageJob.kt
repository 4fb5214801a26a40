/*
 * Serializes the responded-message record to JSON with the app config's Gson and writes it onto
 * one message of a chat in the local store.
 */
package app.chat.message

import config.AppConfig
import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal class SaveRespondedMessageJob(
    private val chatId: String,
    private val messageId: String,
    private val respondedMessage: Message.RespondedMessage
) {

    suspend fun execute() {

            MessageUtils.respondedMessageSaver.value.messagesRepository.getLocalStore()
                .updateRespondedMessage(chatId,messageId,AppConfig.gson.toJson(respondedMessage))
    }

}
