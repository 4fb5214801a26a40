/*
 * Builds the URLs and JSON bodies of the visitor's message calls and sends each through request,
 * which moves the blocking ConnectionFactory call onto the IO dispatcher. URLs come from
 * AppConfig.buildUrl with the screen name and, where one exists, the conversation id filling the
 * numbered placeholders. The data element of each answer is turned into a plain map by toMap, or a
 * list of maps for fetchMessages, and the delete call drops it.
 */
package messagestore

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.LiveChatUtil
import app.network.ConnectionFactory
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URLEncoder

/**
 * The messages' REST calls of the chat screen's use cases, under
 * visitor/v2/{screen name}/conversations/{conversation id}/messages, made through
 * ConnectionFactory.request, which reads the answer's data or its error.
 */
object MessagesRemoteSource {

    /**
     * Sends the visitor's message (POST, body {msg, msguid, type}); the data is the stored message
     * as the server gives it back (msgid, msguid, chid, conversation_id, sender, dname, type, msg,
     * meta, time).
     */
    suspend fun sendMessage(conversationId: String, content: String, messageUid: String, type: String): SalesIQResult<Map<String, Any?>> =
        sendMessage(conversationId, content, messageUid, type, null, null, null)

    /**
     * sendMessage with what the message refers to, each left out when it has none: its meta, the
     * responded message (what a card's answer stands for) and the uid of the message it replies to.
     */
    suspend fun sendMessage(
        conversationId: String, content: String, messageUid: String, type: String,
        meta: JsonElement?, respondedMessage: JsonElement?, replyTo: String?,
    ): SalesIQResult<Map<String, Any?>> {
        val body = JsonObject()
        body.addProperty("msg", content)
        body.addProperty("msguid", messageUid)
        body.addProperty("type", type)
        // Optional fields are added only when present, so an absent one is left out of the body
        // rather than sent as JSON null.
        meta?.let { body.add("meta", it) }
        respondedMessage?.let { body.add("responded_message", it) }
        replyTo?.let { body.addProperty("reply_to", it) }
        return request("POST", messagesUrl(conversationId), body).map { toMap(it) }
    }

    /**
     * Sends a message of the visitor's form context for a chat that has no conversation at the
     * server yet (POST .../conversations/context, body {visitor_id, ack_key, msg, msguid, type}):
     * the server keeps it under the chat's acknowledgement key.
     */
    suspend fun sendContextMessage(acknowledgementKey: String, visitorId: String, content: String, messageUid: String, type: String): SalesIQResult<Map<String, Any?>> {
        val body = JsonObject()
        body.addProperty("visitor_id", visitorId)
        body.addProperty("ack_key", acknowledgementKey)
        body.addProperty("msg", content)
        body.addProperty("msguid", messageUid)
        body.addProperty("type", type)
        // Only the screen name fills the path, because the chat has no conversation id yet.
        val url = AppConfig.buildUrl("visitor/v2/%1\$s/conversations/context", LiveChatUtil.getScreenName())
        return request("POST", url, body).map { toMap(it) }
    }

    /**
     * The conversation's messages after [fromTime] and before [toTime] (either may be null),
     * oldest first, at most [limit] (GET).
     */
    suspend fun fetchMessages(conversationId: String, fromTime: Long?, toTime: Long?, limit: Int): SalesIQResult<List<Map<String, Any?>>> {
        // listOfNotNull drops absent times: fromTime 1000, toTime null and limit 20 give
        // "from_time=1000&limit=20"; limit is always there, so the query is never empty.
        val params = listOfNotNull(
            fromTime?.let { "from_time=$it" }, toTime?.let { "to_time=$it" }, "limit=$limit"
        ).joinToString("&")
        // Data that is null or not an array gives an empty list rather than a failed result.
        return request("GET", messagesUrl(conversationId) + "?" + params, null).map { data ->
            if (data != null && data.isJsonArray) data.asJsonArray.map { toMap(it) } else emptyList()
        }
    }

    /** Deletes the visitor's message (by its uid) for everyone in the conversation (DELETE). */
    suspend fun deleteMessage(conversationId: String, messageUid: String): SalesIQResult<Unit> =
        request("DELETE", messagesUrl(conversationId) + "/" + URLEncoder.encode(messageUid, "UTF-8"), null).map { }

    /**
     * Changes the text of the visitor's message (by its uid) for everyone in the conversation
     * (PUT, body {msg}); the data is the message as the server now holds it, with "edited_time".
     */
    suspend fun editMessage(conversationId: String, messageUid: String, content: String): SalesIQResult<Map<String, Any?>> {
        val body = JsonObject()
        body.addProperty("msg", content)
        // The uid is a path segment, so it is URL-encoded, as in deleteMessage.
        return request("PUT", messagesUrl(conversationId) + "/" + URLEncoder.encode(messageUid, "UTF-8"), body).map { toMap(it) }
    }

    /**
     * Uploads the visitor's file as a message of the conversation (POST to .../upload, the file
     * as the body, named by the query: file_name, content_type, msguid); the data is the message
     * as the server stored it, its "msg" the file {file_name, content_type, size, url}.
     */
    suspend fun uploadFile(conversationId: String, file: File, fileName: String, contentType: String, messageUid: String): SalesIQResult<Map<String, Any?>> {
        // Each value is URL-encoded as form text: the file name "my report.pdf" becomes
        // "my+report.pdf".
        val query = "file_name=" + URLEncoder.encode(fileName, "UTF-8") + "&content_type=" + URLEncoder.encode(contentType, "UTF-8") +
            "&msguid=" + URLEncoder.encode(messageUid, "UTF-8")
        val url = AppConfig.buildUrl("visitor/v2/%1\$s/conversations/%2\$s/upload", LiveChatUtil.getScreenName(), conversationId)
        // The file goes as the request body, so the JSON body is null.
        return request("POST", "$url?$query", null, file).map { toMap(it) }
    }

    private fun messagesUrl(conversationId: String): String =
        AppConfig.buildUrl("visitor/v2/%1\$s/conversations/%2\$s/messages", LiveChatUtil.getScreenName(), conversationId)

    /**
     * Null data, an array or a primitive all give an empty map.
     */
    private fun toMap(element: JsonElement?): Map<String, Any?> {
        if (element == null || !element.isJsonObject) return emptyMap()
        // Gson reads a raw Map with numbers as Double, so a value such as "time" comes back as a
        // Double.
        @Suppress("UNCHECKED_CAST")
        return AppConfig.gson.fromJson(element, Map::class.java) as Map<String, Any?>
    }

    /** One request with an optional JSON body (or a file as the body); the result holds the answer's "data". */
    private suspend fun request(method: String, url: String, body: JsonObject?, file: File? = null): SalesIQResult<JsonElement?> =
        withContext(Dispatchers.IO) { ConnectionFactory.request(method, url, body, file) }
}
