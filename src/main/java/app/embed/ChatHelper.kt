/*
 * Holds helpers that the embed's calls, launcher and pre-chat code call directly: UI-thread
 * dispatch, a session check, the stored departments and chats, a refresh broadcast, file types,
 * and media actions sent to the listeners. Departments come from the JSON that `AppSettings`
 * stores under "departments". Chats come from the local store.
 */
package app.embed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.provider.MobilistenInitProvider
import app.chat.ChatLaunchHelper
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import results.BooleanResult
import results.ChatStatus
import com.google.gson.Gson
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import config.AppConfig
import media.MediaActionType
import app.events.EventDispatchCoroutine
import app.scopes.ChatStateHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Helper of the SDK's embed (calls and launcher) code. The listener list is read and each
 * listener called while the helper itself is locked (see app.events.EventDispatchCoroutine).
 */
object ChatHelper {

    /** Listeners of dispatched events; each is called with (null, event). */
    @JvmField
    val listeners: Lazy<MutableList<Function2<Any?, Any?, Any?>>> = lazy { ArrayList() }

    /** Runs the action on the activity's UI thread; nothing happens without an activity. */
    @JvmStatic
    fun runWithActivity(activity: Activity?, action: Runnable) {
        // `runOnUiThread` runs the action at once when called on the UI thread and otherwise posts
        // it.
        activity?.runOnUiThread(action)
    }

    /**
     * Whether the visitor may go on in the chat now: a failed result with [ChatStatus.NotAllowed]
     * while the portal refuses the app, else a success carrying the chat (with [findActiveChat], the
     * stored copy of the chat when there is one).
     */
    @JvmStatic
    fun ensureVisitorSession(context: Context, chat: SalesIQChat, findActiveChat: Boolean): BooleanResult {
        // Any blocking status at all refuses the session, whatever its value.
        if (ChatLaunchHelper.getBlockingStatus() != null) return BooleanResult(ChatStatus.NotAllowed)
        // When no stored chat matches the chat's id, the chat that was passed in is used.
        val target = if (findActiveChat) LiveChatUtil.getChatWithAnyId(chat.chid) ?: chat else chat
        return BooleanResult(target)
    }

    /** The portal's departments as last stored from the server (a JSON array); empty before that. */
    @JvmStatic
    fun getDepartments(): List<Channel.Department> {
        // With no preferences, or nothing stored yet, the list is empty.
        val json = AppConfig.getPreferences()?.getString("departments", null) ?: return emptyList()
        // Stored JSON of null gives an empty list. Malformed JSON throws from Gson.
        return Gson().fromJson(json, Array<Channel.Department>::class.java)?.toList() ?: emptyList()
    }

    /**
     * Tells the SDK's open screens to read the app's availability again: the "appstatus" message
     * of the SDK's local broadcast, the one a sync of the app's features ends with. Nothing is
     * sent before the SDK knows its application.
     */
    @JvmStatic
    fun refreshState() {
        val application = MobilistenInitProvider.application() ?: return
        // The broadcast goes through `LocalBroadcastManager`, so only receivers in this process
        // hear it.
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "appstatus")
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
    }

    /**
     * Dispatches a call screen's media action to the listeners as an event, in the SDK's app scope
     * ([EventDispatchCoroutine] calls each with (null, action) while the helper is locked).
     */
    @JvmStatic
    fun sendMediaAction(action: MediaActionType) {
        @Suppress("UNCHECKED_CAST")
        ChatStateHub.appScope.launch(block = EventDispatchCoroutine(action, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The picked file's MIME type: as its content provider gives it, else from its name's
     * extension; null without a URI or when neither tells.
     */
    @JvmStatic
    fun getFileType(uri: android.net.Uri?): String? {
        if (uri == null) return null
        // The content resolver's type wins whenever it gives one. The name is used only when it
        // doesn't.
        MobilistenInitProvider.L?.contentResolver?.getType(uri)?.let { return it }
        // For example, a URI ending in "report.PDF" gives "PDF", which is lowercased to "pdf" and
        // maps to "application/pdf".
        val extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return if (extension.isNullOrEmpty()) null else android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
    }

    /**
     * The visitor's stored chats, latest activity first (LiveChatUtil.getConversations); it reads
     * the local store, so callers run it off the main thread.
     */
    @JvmStatic
    fun getList(): List<SalesIQChat> = LiveChatUtil.getConversations(null)
}
