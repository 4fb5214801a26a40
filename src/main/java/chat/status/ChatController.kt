/*
 * A repository for the start-chat code over local storage and the server's visitor conversation
 * endpoints. Its network calls are suspend functions that switch to the IO dispatcher and report
 * through SalesIQResult. leaveAsMissed builds its own request and stores the returned
 * conversation, while join and reopen share the private post and only map its data.
 */
package chat.status

import android.app.Application
import app.media.MediaType
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.google.gson.JsonElement
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.chat.message2.ChatMessageHandler
import app.chat.message2.ChatUpdateCoroutine
import com.google.android.gms.internal.measurement.v1_2
import com.google.gson.JsonObject
import java.util.Hashtable
import service.ApiService
import app.embed.AppSettings
import app.network.ConnectionFactory

/**
 * The conversations repository of the start-chat code: one shared instance ([instance], made under
 * [lock]) over the local conversations store.
 */
class ChatController(@JvmField val application: Application?) {

    /**
     * The local store comes from its own getInstance; this repository does not own it.
     */
    fun getConversationsDataSource(): ConversationsLocalDataSource = ConversationsLocalDataSource.getInstance()

    /** The SDK's shared preference store, made under its lock as its other users do. */
    fun getPreferenceStore(): preferences.PreferenceStore = synchronized(preferences.PreferenceStore.lock) {
        // The check and the assignment happen in one synchronized block, so two first callers do
        // not make two stores.
        preferences.PreferenceStore.instance ?: preferences.PreferenceStore().also { preferences.PreferenceStore.instance = it }
    }

    /** The sync of the app's features (their availability, through the brand status use case). */
    val syncService: Lazy<formusecases.SyncBrandStatusUseCase> = lazy {
        // The use case is built on the first read of value, with the application, which may be
        // null.
        formusecases.SyncBrandStatusUseCase(storage.UserStorage(application))
    }

    /** The application this repository works in. */
    val context: android.content.Context
        get() = application ?: com.zoho.livechat.android.provider.MobilistenInitProvider.application()!!

    /**
     * Removes the stored conversation of the server conversation id (its VISITORID row), as
     * ChatSyncManager.deleteConversation does.
     */
    suspend fun removeChat(visitorId: String) = withContext(Dispatchers.IO) {
        // With a null application, the delete receives a null content resolver.
        app.livechat.ChatSyncManager.deleteConversation(application?.contentResolver, visitorId, null, true, false)
    }

    /**
     * Leaves the visitor's question (with the visitor's name) in the offline department as a
     * missed conversation of the media type, under the start's acknowledgement key: a POST to
     * visitor/v2/{screen name}/conversations/missed. The server's conversation is stored as the
     * chat list stores conversations; the answer names its chat and whether a conversation was
     * started for it.
     */
    suspend fun leaveAsMissed(
        chatId: String?,
        acknowledgementKey: String,
        departmentId: String,
        question: String,
        visitorName: String?,
        mediaType: MediaType,
    ): SalesIQResult<LeaveMessageResponse> = withContext(Dispatchers.IO) {
        try {
            // Null values, such as a missing visitor name, are dropped before the !! unwrap, so
            // the body carries no nulls and the unwrap does not throw.
            val body = mapOf(
                "visitor_id" to LiveChatUtil.getAnnonID(), "ack_key" to acknowledgementKey, "department_id" to departmentId,
                "question" to question, "visitor_name" to visitorName, "type" to mediaType.name.lowercase()
            ).filterValues { it != null }.mapValues { it.value!! }
            // %1$s, escaped as \$ in the Kotlin string, takes the screen name: with screen name
            // "demo" the path is visitor/v2/demo/conversations/missed.
            val url = AppConfig.buildUrl("visitor/v2/%1\$s/conversations/missed", LiveChatUtil.getScreenName())
            // execute() blocks the thread, which is why the whole body runs on Dispatchers.IO.
            val response = ApiService.create().post(url, body).execute()
            // A refusal answers the server's error (its code, e.g. 1420 for the department, as LeaveMessageFlow reads it).
            val data = response.body()?.data as? JsonObject ?: return@withContext AppSettings.refusal(response)
            // The conversation object goes through v1_2.t, is cast to a Hashtable and is given to
            // ChatUpdateCoroutine, which runs here on the IO thread before the answer is built.
            @Suppress("UNCHECKED_CAST")
            ChatUpdateCoroutine(ChatMessageHandler.getInstance(), v1_2.t(data.get("conversation").toString()) as Hashtable<String, Any>).run()
            // The server's chat_id takes precedence over the passed chatId; conversation_started
            // counts only when it is present and true.
            SalesIQResult(LeaveMessageResponse(data.get("chat_id")?.asString ?: chatId, data.get("conversation_started")?.asBoolean == true))
        } catch (e: Exception) {
            // Any exception, whether from the connection, parsing or a cast, is logged and
            // returned as an error result.
            LiveChatUtil.log(e)
            SalesIQResult.error(e)
        }
    }

    /**
     * Joins the visitor to the conversation on the server (app.chat.flow.JoinConversation): a POST
     * to visitor/v2/{screen name}/conversations/{id}/join. The answer is {"data": ...} on success
     * and {"error": {"code", "message"}} on failure (as services.KnowledgeBaseRepository reads it);
     * a failure without that body, or one of the connection, keeps its exception.
     */
    suspend fun join(conversationId: String): SalesIQResult<Boolean> =
        post(AppConfig.buildUrl("visitor/v2/%1\$s/conversations/%2\$s/join", LiveChatUtil.getScreenName(), conversationId)).map { true }

    /**
     * Reopens the visitor's ended or missed conversation on the server: a POST to
     * visitor/v2/{screen name}/conversations/{id}/reopen. The data is the conversation's state
     * from then on (1: waiting for an operator).
     */
    suspend fun reopen(conversationId: String): SalesIQResult<Int> =
        post(AppConfig.buildUrl("visitor/v2/%1\$s/conversations/%2\$s/reopen", LiveChatUtil.getScreenName(), conversationId)).map {
            // The state is read from chat_status.state in the data; every step is null-safe, so a
            // missing part gives null instead of an exception.
            it?.asJsonObject?.getAsJsonObject("chat_status")?.get("state")?.asInt
        }

    /** A POST without a body (ConnectionFactory.request); the result holds the answer's "data". */
    private suspend fun post(url: String): SalesIQResult<JsonElement?> =
        withContext(Dispatchers.IO) { ConnectionFactory.request("POST", url, null, null) }

    companion object {
        @JvmField
        val lock = Any()

        /**
         * Volatile so that a value written under lock is seen by threads that read it without
         * taking the lock.
         */
        @JvmField
        @Volatile
        var instance: ChatController? = null
    }
}
