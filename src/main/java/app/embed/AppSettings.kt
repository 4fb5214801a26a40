/*
 * Calls the chat server for the app's settings, the visitor's registration or JWT sign-in, and the
 * visitor's conversations, and stores the answers in the app's preferences. `fetch` runs first: it
 * stores the screen name and app id that every later URL is built from, and `registerVisitor` or
 * `signInWithJwt` store "annonid", which the conversation calls send. Each call runs synchronously
 * through `execute()`. The result-returning functions turn a refused answer into a failure through
 * `refusal` and turn a thrown exception into a failure too. `fetch` and `syncConversations` catch
 * nothing.
 */
package app.embed

import app.chat.message2.ChatMessageHandler
import app.chat.message2.ChatUpdateCoroutine
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import app.util.ToastUtil
import auth2.SessionStage
import com.google.android.gms.internal.measurement.v1_2
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.listeners.ActivityHolder
import com.zoho.livechat.android.provider.MobilistenInitProvider
import launcher.LauncherManager
import retrofit2.Response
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

    /**
     * Fetches and stores the app (with whether it takes push registrations, "pushallowed") and its
     * departments; registers an anonymous visitor when none is stored. When the server refuses the
     * keys the app is marked not allowed, as app.auth.JwtAuthRegistrationTask does on a refused
     * sign-in, and the listener of the init that is running (the application manager's) hears the
     * server's error; false then, and when the server answered nothing.
     */
    @JvmStatic
    fun fetch(): Boolean {
        val api = ApiService.create()
        val keys = mapOf("app_key" to ToastUtil.getAppKey(), "access_key" to ToastUtil.getAccessKey())
        // `execute()` blocks until the server answers. An exception on the way out of this call,
        // or from the departments call below, leaves `fetch` uncaught.
        val response = api.post(AppConfig.buildUrl("visitor/v2/init"), keys).execute()
        val app = response.body()?.data as? JsonObject
        if (app == null) {
            // Only a 4xx answer refuses the app. A 5xx answer, or a 2xx answer without an object
            // body, returns false and leaves the stored keys as they were. For example, 401 clears
            // the keys and tells the init listener, while 503 only returns false.
            if (response.code() in 400..499) refuseApp(refusal<Unit>(response).error!!)
            return false
        }
        // "screen_name", "app_id" and "wms_server_url" must be in the answer. A missing one throws
        // before anything is stored.
        val screenName = app.get("screen_name").asString
        val appId = app.get("app_id").asString
        // Nothing is written until the single commit below, so a throw partway through leaves the
        // old settings in place. A missing "pushallowed" is stored as "false".
        val editor = AppConfig.getPreferences().edit().putString("screenname", screenName).putString("app_id", appId)
            .putString("wms_server_url", app.get("wms_server_url").asString)
            .putString("pushallowed", app.get("pushallowed")?.asString ?: "false").putBoolean("embednotallowed", false)
        ActivityHolder.embedAllowed = true
        // The portal's chat settings (e.g. the message actions the visitor has), as PreferenceStore.getConfig reads them.
        app.get("config")?.takeIf { it.isJsonObject }?.let { editor.putString("config", it.toString()) }
        // Whether the visitor's consent is asked before a chat (its "chat_consent_config", as LiveChatUtil.getChatConsentConfig reads it).
        editor.putInt("chat_consent_config", (app.get("config") as? JsonObject)?.get("chat_consent_config")?.asInt ?: 0)
        // The app's chat settings (its pre-chat form type), read by app.channel.ChannelHelper.
        app.get("channel")?.let { editor.putString("channel", it.toString()) } ?: editor.remove("channel")
        // The departments are fetched with the new screen name and app id before the commit. An
        // answer without data keeps the departments stored before.
        fetchDepartments(api, screenName, appId).body()?.data?.let { editor.putString("departments", it.toString()) }
        // `commit` writes all the keys together and synchronously, so the readers see them as soon
        // as `fetch` returns.
        editor.commit()
        // The result of this registration is ignored, so `fetch` returns true even when it fails.
        if (LiveChatUtil.getAnnonID() == null) registerVisitor(null)
        return true
    }

    /** The server's answer for the app's departments, each with its status ("available"). */
    private fun fetchDepartments(api: ApiService, screenName: String?, appId: String?) =
        api.get(AppConfig.buildUrl("visitor/v2/%1\$s/apps/%2\$s/departments", screenName, appId)).execute()

    /**
     * Fetches the departments' status again and stores it where ChatHelper.getDepartments reads it;
     * the server's refusal, or the failure that kept it from answering, otherwise.
     */
    @JvmStatic
    fun syncDepartments(): SalesIQResult<Unit> = try {
        val prefs = AppConfig.getPreferences()
        val response = fetchDepartments(ApiService.create(), prefs.getString("screenname", null), prefs.getString("app_id", null))
        // Departments are stored only when the answer has data. Any other answer becomes the
        // server's refusal.
        response.body()?.data?.let { prefs.edit().putString("departments", it.toString()).commit(); SalesIQResult(Unit) } ?: refusal(response)
    } catch (e: Exception) {
        SalesIQResult.error(e)
    }

    /** Marks the app not allowed and tells the running init's listener the server's error. */
    private fun refuseApp(error: SalesIQResult.Error) {
        // `apply` writes these in the background, unlike the commits elsewhere in this object.
        AppConfig.getPreferences().edit().remove("screenname").remove("app_id").remove("android_channel")
            .putBoolean("embednotallowed", true).apply()
        ActivityHolder.embedAllowed = false
        LauncherManager.refreshLauncherState(false)
        // The preferences and launcher state change even when there is no manager to tell.
        val manager = MobilistenInitProvider.P ?: return
        manager.initListener?.onInitError(error.code ?: -1, error.message)
        // The listener is cleared after the error, so it hears this init's error only once.
        manager.initListener = null
    }

    /** The server's refusal (its {"error": {code, message}} body) as a failure. */
    @JvmStatic
    fun <T> refusal(response: Response<*>): SalesIQResult<T> {
        // Any missing error body, unparsable body or body without "error" gives null here rather
        // than a throw. The answer's HTTP status then serves as both code and message: an empty
        // 404 becomes code 404 with the message "HTTP 404".
        val error = runCatching { JsonParser.parseString(response.errorBody()!!.string()).asJsonObject.getAsJsonObject("error") }.getOrNull()
        return SalesIQResult(SalesIQResult.Error(error?.get("code")?.asInt ?: response.code(),
            error?.get("message")?.asString ?: "HTTP " + response.code(), null))
    }

    /**
     * Registers the visitor at the server under the app's unique id (the anonymous visitor when
     * null) and stores its id and unique id; a failure when the server refuses or is not reached.
     */
    @JvmStatic
    fun registerVisitor(uniqueId: String?): SalesIQResult<String> {
        try {
            val body = HashMap<String, String>()
            // The stored visitor id is sent when there is one, so the server registers that
            // visitor again instead of creating one.
            LiveChatUtil.getAnnonID()?.let { body["id"] = it }
            uniqueId?.let { body["unique_id"] = it }
            val url = AppConfig.buildUrl("visitor/v2/%1\$s/visitors", LiveChatUtil.getScreenName())
            val response = ApiService.create().post(url, body).execute()
            // When the server refuses, nothing is stored and the refusal is returned.
            val visitor = response.body()?.data as? JsonObject ?: return refusal(response)
            AppConfig.getPreferences().edit().putString("annonid", visitor.get("id").asString).commit()
            uniqueId?.let { PreferenceReader.putStringPreference(PreferenceKey.JwtVisitorUniqueId, it).commit(false) }
            // An anonymous registration succeeds with a null value, because it carries the unique
            // id that was passed in.
            return SalesIQResult(uniqueId)
        } catch (e: Exception) {
            return SalesIQResult.error(e)
        }
    }

    /**
     * Signs the visitor in with the app's JWT at the session's [stage]: the server registers the
     * visitor whose unique id the token names and answers it with an access token (the calls'
     * bearer token, app.calls.CallRepository). The visitor's id and unique id, the access token
     * and the JWT (as the refresh token, which a later init compares with the app's token,
     * app.livechat.InitSdkCoroutine) are stored; a failure when the server refuses the token or
     * is not reached.
     */
    @JvmStatic
    fun signInWithJwt(token: String, stage: SessionStage): SalesIQResult<String> {
        try {
            // The stage goes to the server as its enum name.
            val body = hashMapOf("token" to token, "stage" to stage.name)
            LiveChatUtil.getAnnonID()?.let { body["id"] = it }
            val url = AppConfig.buildUrl("visitor/v2/%1\$s/visitors/jwt", LiveChatUtil.getScreenName())
            val response = ApiService.create().post(url, body).execute()
            val visitor = response.body()?.data as? JsonObject ?: return refusal(response)
            AppConfig.getPreferences().edit().putString("annonid", visitor.get("id").asString).commit()
            // The unique id comes from the server's answer, not from the token.
            val uniqueId = visitor.get("unique_id").asString
            // The unique id and both tokens are written in one commit.
            PreferenceReader.putStringPreference(PreferenceKey.JwtVisitorUniqueId, uniqueId).apply {
                putString(PreferenceKey.JwtAccessToken, visitor.get("access_token").asString)
                putString(PreferenceKey.JwtRefreshToken, token)
            }.commit(false)
            return SalesIQResult(uniqueId)
        } catch (e: Exception) {
            return SalesIQResult.error(e)
        }
    }

    /**
     * Stores the visitor's conversations as the server lists them, each the way a conversation
     * update from the socket is stored (ChatUpdateCoroutine), so the chat list shows them.
     */
    @JvmStatic
    suspend fun syncConversations() {
        val visitorId = LiveChatUtil.getAnnonID() ?: return
        val url = AppConfig.buildUrl("visitor/v2/%1\$s/conversations?visitor_id=%2\$s", LiveChatUtil.getScreenName(), visitorId)
        // A missing visitor, an error answer or data that is not an array stores nothing and ends
        // quietly.
        val list = ApiService.create().get(url).execute().body()?.data as? JsonArray ?: return
        for (item in list) {
            @Suppress("UNCHECKED_CAST")
            val conversation = v1_2.t(item.toString()) as? Hashtable<String, Any> ?: continue
            // Each conversation is stored fully before the next one starts, in the order the
            // server listed them.
            ChatUpdateCoroutine(ChatMessageHandler.getInstance(), conversation).run()
        }
    }

    /** Stores a conversation as the server answers it, the way a conversation update from the socket is stored. */
    @JvmStatic
    suspend fun storeConversation(item: JsonElement) {
        @Suppress("UNCHECKED_CAST")
        ChatUpdateCoroutine(ChatMessageHandler.getInstance(), v1_2.t(item.toString()) as Hashtable<String, Any>).run()
    }

    /**
     * Starts a conversation with the visitor's question (in the department, under the start's
     * acknowledgement key; a chat unless [type] says "call") at the server, and stores the answer
     * as the chat list stores them. [questionUid] is the uid of the question's stored message,
     * which the server keeps it under.
     */
    @JvmStatic
    @JvmOverloads
    fun startConversation(ackKey: String?, departmentId: String?, question: String?, type: String? = null, questionUid: String? = null): SalesIQResult<Unit> = try {
        val body = mapOf("visitor_id" to LiveChatUtil.getAnnonID(), "ack_key" to ackKey, "department_id" to departmentId, "question" to question, "type" to type, "msguid" to questionUid)
        val url = AppConfig.buildUrl("visitor/v2/%1\$s/conversations", LiveChatUtil.getScreenName())
        // Null entries are dropped, so their keys are left out of the body. With `type` null no
        // "type" key is sent, which starts a chat. After the filter, `!!` can't throw.
        val response = ApiService.create().post(url, body.filterValues { it != null }.mapValues { it.value!! }).execute()
        // A refusal answers the server's error (its code, e.g. 1421 for the department, as the start's fallback reads it).
        val item = response.body()?.data
        if (item == null) refusal(response) else {
            // `runBlocking` holds the calling thread until the conversation is stored, so success
            // is returned only after that.
            runBlocking { storeConversation(item) }
            SalesIQResult(Unit)
        }
    } catch (e: Exception) {
        SalesIQResult.error(e)
    }
}
