/*
 * Saves one message of a chat in local storage from a coroutine: the message is mapped to a stored
 * row with the app's Gson and the visitor's id, then inserted through a shared repository.
 */
package messages

import app.messages.MessageMapper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import repository.MessageRepository

/** Stores a message of a chat the home screen created (ChatCreationCoroutine) in the local store. */
object MessagesUtil {
    @JvmStatic
    suspend fun save(message: Message) {
        // Reuses the shared repository or creates one and stores it, so later saves use that same
        // instance.
        val repository = MessageRepository.instance ?: MessageRepository().also { MessageRepository.instance = it }
        repository.insertMessage(MessageMapper.toEntity(message, AppConfig.gson, LiveChatUtil.getAnnonID().orEmpty()), true)
    }
}
