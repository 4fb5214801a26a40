package app.chat.message2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.internal.measurement.v1_2
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.ArrayList
import java.util.Hashtable
import app.scopes.ChatStateHub
import app.scopes.Scopes
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Handles one incoming text event: bot message lists, bot deletes, or a non-bot message that also
 * clears the typing indicator.
 */
class TextMessageHandler(
    private val handler: ChatMessageHandler,
    private val message: Hashtable<String, Any?>
) {
    suspend fun run() {
            // All work runs under the scope lock, so events handled this way are processed one at
            // a time.
            Scopes.ioScope.withLock {
                LiveChatUtil.log( "WmsDelay, onWmsTextMessage released inside lock")
                val sender: String? = message["sender"]?.toString()
                val chatId: String? = handler.getChatIdFromTable(message)
                if (LiveChatUtil.isBotSender(sender)) {
                    if (message.containsKey("msglist")) {
                        // Bot array
                        val msgid = message["msgid"]?.toString()
                        // Bad flow means the bot list can't be tied to an existing stored message:
                        // no msgid, no chat id, or no stored message with that id. Its items are
                        // then collected and passed on together instead of dispatched by type.
                        val isBadFlow: Boolean =
                            (msgid.isNullOrEmpty()
                                    || chatId == null
                                    || handler.messageSender.getMessage(null, chatId, msgid, null).data == null)

                        val list: ArrayList<*>? =
                            message["msglist"] as? ArrayList<*>

                        val conversationMapList = ArrayList<Hashtable<String, Any?>>()
                        if (list != null) {
                            list.forEach { value ->
                                val map = value as Hashtable<String, Any>
                                val table: Hashtable<String, Any?>? = try {
                                    // Each item gets its own copy of the whole event so it keeps
                                    // the outer fields, and only the per-item fields below are
                                    // replaced.
                                    v1_2.t(v1_2.w(message)) as Hashtable<String, Any?>
                                } catch (e: Exception) {
                                    null
                                }
                                // If the copy throws, the table is null and this line throws.
                                table!!["meta"] = map["meta"]
                                table["msg"] = map["msg"]
                                table["mtype"] = map["mtype"]
                                table["time"] = map["time"]
                                table["msgid"] = map["msgid"]
                                table["msguid"] = map["msguid"]
                                // Items are collected only when a chat id exists; with a null chat
                                // id nothing is added.
                                if(isBadFlow){
                                    chatId?.let {
                                        conversationMapList.add(table)
                                    }
                                }else{
                                    // Only types 12 and 20 are dispatched; any other type is
                                    // dropped when the flow is not bad.
                                    when(table["mtype"].toIntValue()){
                                        12 -> {
                                            handler.handleGreetingTest(table)
                                        }
                                        20 -> {
                                            ChatStateHub.messagesState.launch {
                                                AttachmentMessageHandler(handler, table).run()
                                            }
                                        }
                                    }
                                }
                            }
                            // Called for every non-null list, so in the normal flow it gets an
                            // empty list.
                            handler.notifyChatMessages(mapList = conversationMapList, currentChatID = chatId)
                        }
                    } else {
                        // delete
                        chatId?.let { currentChatId ->
                            ChatStateHub.messagesState.launch {
                                val msgId = message["msgid"]?.toString()
                                // Delete events without a msgid do nothing.
                                if (!msgId.isNullOrEmpty()) {
                                    handler.handleDeleteMessage(msgId, currentChatId, message)
                                }
                            }
                        }
                    }
                } else {
                    // Non-bot messages first broadcast that typing stopped, then go through the
                    // greeting handler.
                    val intent = Intent("receivelivechat")
                    intent.putExtra("message", "ontyping")
                    intent.putExtra("typing", false)
                    LocalBroadcastManager.getInstance(handler.application).sendBroadcast(intent)
                    handler.handleGreetingTest(message)
                }
            }
    }
}
