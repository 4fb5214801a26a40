package chat.status

import android.app.Application
import app.media.MediaType
import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The conversations repository of the start-chat code: one shared instance ([instance], made under
 * [lock]) over the local conversations store.
 */
class ChatController(@JvmField val application: Application?) {

    fun getConversationsDataSource(): ConversationsLocalDataSource = ConversationsLocalDataSource.getInstance()

    /**
     * Leaves the visitor's question (with name and email) in the department as a missed
     * conversation of the media type. That is a server call, and no endpoint for it exists in this
     * tree, so the result is an error saying so.
     */
    suspend fun leaveAsMissed(
        chatId: String?,
        departmentId: String,
        question: String,
        visitorName: String?,
        visitorEmail: String?,
        mediaType: MediaType,
    ): SalesIQResult<LeaveMessageResponse> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for leaving a message in department $departmentId"))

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
            it?.asJsonObject?.getAsJsonObject("chat_status")?.get("state")?.asInt
        }

    /** A POST without a body; the result holds the answer's "data". */
    private suspend fun post(url: String): SalesIQResult<JsonElement?> = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = TIMEOUT_MILLIS
                connection.readTimeout = TIMEOUT_MILLIS
                connection.requestMethod = "POST"
                connection.setRequestProperty("Accept", "application/json")
                val status = connection.responseCode
                val stream = if (status < 400) connection.inputStream else connection.errorStream
                val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
                val body = if (text.isEmpty()) null else JsonParser.parseString(text)
                val answer = if (body != null && body.isJsonObject) body.asJsonObject else null
                val error = answer?.get("error")
                if (error != null && error.isJsonObject) {
                    val fields = error.asJsonObject
                    val code = fields.get("code")?.takeUnless { it.isJsonNull }?.asInt
                    val message = fields.get("message")?.takeUnless { it.isJsonNull }?.asString
                    SalesIQResult<JsonElement?>(SalesIQResult.Error(code, message, null))
                } else if (status >= 400 || answer == null) {
                    SalesIQResult.error(IOException("HTTP $status from $url"))
                } else {
                    SalesIQResult(answer.get("data"))
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
            SalesIQResult.error(e)
        }
    }

    companion object {
        /** Waits at most this long to connect and then for the answer. */
        private const val TIMEOUT_MILLIS = 15000

        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: ChatController? = null
    }
}
