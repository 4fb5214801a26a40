package app.messages2

import android.app.Application
import app.preferences.PreferenceStore
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import mappers.MessageJsonMapper
import messagestore.MessageRepository

/**
 * The messages repository: the use cases of the chat screen (app.messages.wrappers) reach the
 * messages' local store and the stored preferences through it. One instance serves the process
 * ([lock], [instance]); callers create it with the SDK's application.
 */
class FormContextManager @JvmOverloads constructor(
    application: Application = MobilistenInitProvider.application()!!
) {
    /** The messages' local store. */
    val localStore: MessageRepository = MessageRepository(application)

    /** The SDK's stored preferences, shared with the rest of the SDK. */
    val preferences: PreferenceStore =
        PreferenceStore.instance ?: synchronized(PreferenceStore.lock) {
            PreferenceStore.instance ?: PreferenceStore(application).also { PreferenceStore.instance = it }
        }

    /** The same local store, under the name that the chat update code uses. */
    fun getChatRepository(): MessageRepository = localStore

    /** Updates a stored message's delete-for-all state (MessageUtils.updateMessageAttr); handed on to the local store. */
    fun updateChatStatus(chatId: String?, messageId: String?, deleteForAll: Int?) {
        localStore.updateChatStatus(chatId, messageId, deleteForAll)
    }

    /** The visitor's name from a VISITORDATA update, for the given chat; handed on to the local store. */
    fun getVisitorId(chatId: String, visitorName: String) {
        localStore.getVisitorId(chatId, visitorName)
    }

    /** The newest stored message of the chat (only an operator's with [fromOperator]); handed on to the local store. */
    fun fetchLastMessage(acknowledgementKey: String?, chatId: String?, fromOperator: Boolean) =
        localStore.fetchLastMessage(acknowledgementKey, chatId, fromOperator)

    /** Whether the chat has a stored message of that type; handed on to the local store. */
    fun containsMessageType(chatId: String?, messageType: Message.e_2) =
        localStore.containsMessageType(chatId, messageType)

    /** The latest stored message of every chat, newest chat first; handed on to the local store. */
    fun getLocalMessages() = localStore.getLocalMessages()

    /** The latest stored message of every chat, read again on every change; handed on to the local store. */
    fun getLatestMessagesFlow() = localStore.getLatestMessagesFlow()

    /**
     * Stores the message in the local store as a row (mappers.MessageJsonMapper), replacing a
     * stored one of the same chat and id.
     */
    suspend fun saveMessage(message: Message) {
        val visitorId = LiveChatUtil.getAnnonID() ?: ""
        localStore.insertMessage(MessageJsonMapper.toEntity(message, AppConfig.gson, visitorId), true)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: FormContextManager? = null
    }
}
