package app.chatupdates

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable

/**
 * Tells the chat screen about changes the realtime events made to a stored chat: the missed-chat
 * handler passes the chat on once its row is updated ([notifyChat]), and the "pickupsupport"
 * event has the chat it names shown again ([sync]). The screen hears it through the SDK's local
 * "receivelivechat" broadcast with the "refreshchat" message, which makes it re-read the chat.
 */
object ChatUpdates {

    /**
     * Has the open chat screen re-read the chat: [key] is the id the event named (its
     * acknowledgement key or chat id), [chat] the stored chat it resolved to.
     */
    @JvmStatic
    fun notifyChat(key: String, chat: SalesIQChat) {
        val application = MobilistenInitProvider.application() ?: return
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "refreshchat")
        intent.putExtra("chid", key)
        chat.convID?.let { intent.putExtra("conversation_id", it) }
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
    }

    /**
     * The server's answer to a pickup support request: the chat its "chid" names is read from the
     * store and the screen is told to show it again. An unknown chat changes nothing.
     */
    @JvmStatic
    fun sync(params: Hashtable<String, Any>) {
        val chatId = params["chid"]?.toString() ?: return
        val chat = LiveChatUtil.getChat(chatId) ?: return
        notifyChat(chatId, chat)
    }
}
