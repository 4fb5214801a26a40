/*
 * Stores a message's extras as JSON through the archiver's local store.
 */
package app.chat.message

import config.AppConfig
import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal class SaveMessageExtrasJob(
    private val chatId: String,
    private val messageId: String,
    private val extras: Message.Extras?
) {

    suspend fun execute() {

            // Null extras pass null instead of a JSON string.
            MessageUtils.lazyMessageArchiver.value.messagesRepository.localStore
                .updateExtras(chatId,messageId,extras?.let {AppConfig.gson.toJson(it) })
    }

}
