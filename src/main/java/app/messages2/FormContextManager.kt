package app.messages2

import android.app.Application
import app.preferences.PreferenceStore
import com.zoho.livechat.android.provider.MobilistenInitProvider
import messagestore.MessageRepository

/**
 * The messages repository: the use cases of the chat screen (app.messages.wrappers) reach the
 * messages' local store and the stored preferences through it. One instance serves the process
 * ([lock], [instance]); callers create it with the SDK's application.
 */
class FormContextManager @JvmOverloads constructor(
    val application: Application = MobilistenInitProvider.application()!!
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

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: FormContextManager? = null
    }
}
