package app.embed

import app.chat.message2.ChatMessageHandler
import app.chat.message2.ChatUpdateCoroutine
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import app.util.ToastUtil
import com.google.android.gms.internal.measurement.v1_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import service.ApiService
import java.util.Hashtable
import kotlinx.coroutines.runBlocking

/**
 * The app's settings from the chat server, asked for when the SDK starts: the app of the stored
 * keys (screen name, app id, realtime host) and its departments, kept under the preference names
 * their readers use; and the visitor's registration ("annonid", the id the realtime connection
 * sends). Blocking calls: run them off the main thread.
 */
object AppSettings {

    /** Fetches and stores the app and its departments; registers an anonymous visitor when none is stored. */
    @JvmStatic
    fun fetch() {
        val api = ApiService.create()
        val keys = mapOf("app_key" to ToastUtil.getAppKey(), "access_key" to ToastUtil.getAccessKey())
        val app = api.post(AppConfig.buildUrl("visitor/v2/init"), keys).execute().body()?.data as? JsonObject ?: return
        val screenName = app.get("screen_name").asString
        val appId = app.get("app_id").asString
        val editor = AppConfig.getPreferences().edit().putString("screenname", screenName).putString("app_id", appId)
            .putString("wms_server_url", app.get("wms_server_url").asString)
        val departments = api.get(AppConfig.buildUrl("visitor/v2/%1\$s/apps/%2\$s/departments", screenName, appId)).execute().body()?.data
        departments?.let { editor.putString("departments", it.toString()) }
        editor.commit()
        if (LiveChatUtil.getAnnonID() == null) registerVisitor(null)
    }

    /**
     * Registers the visitor at the server under the app's unique id (the anonymous visitor when
     * null) and stores its id and unique id; a failure when the server refuses or is not reached.
     */
    @JvmStatic
    fun registerVisitor(uniqueId: String?): SalesIQResult<String> = try {
        val body = HashMap<String, String>()
        LiveChatUtil.getAnnonID()?.let { body["id"] = it }
        uniqueId?.let { body["unique_id"] = it }
        val url = AppConfig.buildUrl("visitor/v2/%1\$s/visitors", LiveChatUtil.getScreenName())
        val response = ApiService.create().post(url, body).execute()
        val visitor = response.body()?.data as? JsonObject ?: throw IllegalStateException("registration refused: " + response.code())
        AppConfig.getPreferences().edit().putString("annonid", visitor.get("id").asString).commit()
        uniqueId?.let { PreferenceReader.putStringPreference(PreferenceKey.JwtVisitorUniqueId, it).apply(false) }
        SalesIQResult(uniqueId)
    } catch (e: Exception) {
        SalesIQResult.error(e)
    }

    /**
     * Stores the visitor's conversations as the server lists them, each the way a conversation
     * update from the socket is stored (ChatUpdateCoroutine), so the chat list shows them.
     */
    @JvmStatic
    suspend fun syncConversations() {
        val visitorId = LiveChatUtil.getAnnonID() ?: return
        val url = AppConfig.buildUrl("visitor/v2/%1\$s/conversations?visitor_id=%2\$s", LiveChatUtil.getScreenName(), visitorId)
        val list = ApiService.create().get(url).execute().body()?.data as? JsonArray ?: return
        for (item in list) {
            @Suppress("UNCHECKED_CAST")
            val conversation = v1_2.t(item.toString()) as? Hashtable<String, Any> ?: continue
            ChatUpdateCoroutine(ChatMessageHandler.getInstance(), conversation).run()
        }
    }

    /**
     * Starts a conversation with the visitor's question (in the department, under the start's
     * acknowledgement key) at the server, and stores the answer as the chat list stores them.
     * [questionUid] is the uid of the question's stored message, which the server keeps it under.
     */
    @JvmStatic
    @JvmOverloads
    fun startConversation(ackKey: String?, departmentId: String?, question: String?, questionUid: String? = null): SalesIQResult<Unit> = try {
        val body = mapOf("visitor_id" to LiveChatUtil.getAnnonID(), "ack_key" to ackKey, "department_id" to departmentId, "question" to question, "msguid" to questionUid)
        val url = AppConfig.buildUrl("visitor/v2/%1\$s/conversations", LiveChatUtil.getScreenName())
        val response = ApiService.create().post(url, body.filterValues { it != null }.mapValues { it.value!! }).execute()
        val item = response.body()?.data ?: throw IllegalStateException("conversation refused: " + response.code())
        @Suppress("UNCHECKED_CAST")
        runBlocking { ChatUpdateCoroutine(ChatMessageHandler.getInstance(), v1_2.t(item.toString()) as Hashtable<String, Any>).run() }
        SalesIQResult(Unit)
    } catch (e: Exception) {
        SalesIQResult.error(e)
    }
}
