/*
 * Two entry points feed one broadcast: sync writes the pickup to the conversations table through
 * the content resolver, re-reads the chat and calls notifyChat, which sends the refresh intent.
 * The intent goes through LocalBroadcastManager, so it only reaches receivers registered in this
 * process.
 */
package app.chatupdates

import android.content.ContentValues
import android.content.Intent
import app.livechat.ConversationUris
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable

/**
 * Tells the chat screen about changes the realtime events made to a stored chat: the missed-chat
 * handler passes the chat on once its row is updated ([notifyChat]), and the "pickupsupport"
 * event stores the operator who picked the chat up and has it shown again ([sync]). The screen
 * hears it through the SDK's local "receivelivechat" broadcast with the "refreshchat" message,
 * which makes it re-read the chat.
 */
object ChatUpdates {

    /**
     * Has the open chat screen re-read the chat: [key] is the id the event named (its
     * acknowledgement key or chat id), [chat] the stored chat it resolved to.
     */
    @JvmStatic
    fun notifyChat(key: String, chat: SalesIQChat) {
        // Without an application no broadcast is sent.
        val application = MobilistenInitProvider.application() ?: return
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "refreshchat")
        intent.putExtra("chid", key)
        // The conversation id goes along only when the chat has one.
        chat.convID?.let { intent.putExtra("conversation_id", it) }
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
    }

    /**
     * An operator picked up the chat its "chid" names: the operator ("attender", "attender_name",
     * "attenderemail") becomes the chat's attender, the chat is open (state 2), and the screen is
     * told to show it again. An unknown chat changes nothing.
     */
    @JvmStatic
    fun sync(params: Hashtable<String, Any>) {
        // The raw chid becomes the stored chat id; when none resolves, nothing is written or sent.
        val chatId = LiveChatUtil.getChatid(params["chid"]?.toString()) ?: return
        LiveChatUtil.getChat(chatId) ?: return
        val values = ContentValues()
        values.put("STATUS", 2)
        // Each attender value is written only when the event carries it, so an absent name keeps
        // the stored one.
        params["attender"]?.let { values.put("ATTENDER_ID", it.toString()) }
        params["attender_name"]?.let { values.put("ATTENDER", it.toString()) }
        params["attenderemail"]?.let { values.put("ATTENDER_EMAIL", it.toString()) }
        MobilistenInitProvider.application()?.contentResolver?.update(ConversationUris.CONTENT_URI, values, "CHATID=?", arrayOf(chatId))
        // Re-read after the update; the resolved chat id, not the event's raw chid, is the key
        // passed on.
        val chat = LiveChatUtil.getChat(chatId) ?: return
        notifyChat(chatId, chat)
    }
}
