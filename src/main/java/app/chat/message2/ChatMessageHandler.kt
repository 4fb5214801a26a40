package app.chat.message2

import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.provider.MobilistenInitProvider
import config.AppConfig
import java.util.Hashtable
import kotlinx.coroutines.Job
import repository.MessageRepository

/**
 * Handles the chat events that arrive over the realtime connection (the handlers of this package
 * take it: text, attachment, request-log, missed, call-settings and chat updates). One instance
 * serves the process ([lock], [instance], [getInstance]); it holds the stores those handlers write
 * to and sends the chat screen's refresh broadcast.
 */
class ChatMessageHandler {

    /** The SDK's application, read from the init provider. */
    val application: Application
        get() = MobilistenInitProvider.application()!!

    /** The SDK's shared Gson. */
    val gson: Gson
        get() = AppConfig.gson

    /** The conversations' local store, shared with the rest of the SDK. */
    @Suppress("UNCHECKED_CAST")
    val conversationsDataSource: ConversationsLocalDataSource by lazy(
        ConversationsDataSourceProvider.instance as () -> ConversationsLocalDataSource
    )

    /** The messages' local store, where the handlers save the messages they receive. */
    @Suppress("UNCHECKED_CAST")
    val messageSender: MessageRepository by lazy(SingletonLookup.sessionProvider as () -> MessageRepository)

    /** The messages repository (app.messages2.FormContextManager), built on first use. */
    @Suppress("UNCHECKED_CAST")
    val chatSettings: Lazy<Any?> = lazy(SingletonProvider(this, 1) as () -> Any?)

    /** The visitor's typing message, kept until it is saved after its delay. */
    var pendingEntity: MessageEntity? = null

    /** The running job that clears the typing indicator; a new one cancels the previous. */
    var typingJob: Job? = null

    /** The chat id the event's table names (its chid). */
    fun getChatIdFromTable(table: Hashtable<*, *>): String? = table["chid"]?.toString()

    /**
     * Tells the open chat screen and the chat list to reload the chat (the "refreshchat" message
     * of the SDK's local broadcast); the optional values go along as the extras the screen reads.
     */
    fun sendRefreshBroadcast(
        chid: String?,
        departmentId: String? = null,
        conversationId: String? = null,
        isTriggerChat: Boolean = false
    ) {
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "refreshchat")
        intent.putExtra("chid", chid)
        departmentId?.let { intent.putExtra("department_id", it) }
        conversationId?.let { intent.putExtra("conversation_id", it) }
        if (isTriggerChat) {
            intent.putExtra("is_triggered_chat", true)
        }
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: ChatMessageHandler? = null

        /** The process's handler, created on first use. */
        @JvmStatic
        fun getInstance(): ChatMessageHandler =
            synchronized(lock) {
                instance ?: ChatMessageHandler().also { instance = it }
            }

        /** The application's content resolver; null before the SDK knows its application. */
        val contentResolver: ContentResolver?
            get() = MobilistenInitProvider.application()?.contentResolver
    }
}
