/*
 * Marks a conversation as missed and notifies the UI and chat listeners. Under the ioScope mutex
 * it resolves a key, reads the stored chat, requests a chat update, and resets the row's status,
 * attender, unread, timer and queue fields. Next it broadcasts a chat refresh and a chat-list
 * refresh, reloads the chat, fires the CHAT_MISSED listener and finally passes it to ChatUpdates.
 */
package app.chat.message2

import app.chatupdates.ChatUpdates
import app.chat.message.MessageUtils
import android.content.ContentValues
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.Hashtable
import kotlinx.coroutines.sync.withLock

class ChatMissedHandler(
    private val controller: ChatMessageHandler,
    private val params: Hashtable<String, Any>
) {
    suspend fun run() {
        app.scopes.Scopes.ioScope.withLock {
            // "ack_key" wins over "chid". If neither is present, the block ends before any change.
            val key = (
                params["ack_key"]
                    ?: params["chid"]
                )?.toString() ?: return@withLock

            // This read happens before the row update, so the type check below sees the stored
            // type, not the reset values.
            val chat = controller.conversationsDataSource.getChat(key)

            MessageUtils.requestChatUpdate(key)

            val values =
                ContentValues().apply {
                    // Status 3 with empty attender fields, zeroed timers and -1 queue positions
                    // leaves the row detached from any attender and queue.
                    put("STATUS", 3)
                    put("ATTENDER_ID", "")
                    put("ATTENDER", "")
                    put("ATTENDER_IMGKEY", "")
                    put("ATTENDER_EMAIL", "")
                    put("UNREAD_COUNT", 0)
                    put("TIMER_START_TIME", 0)
                    put("TIMER_END_TIME", 0)
                    put("QUEUEPOSITION", -1)
                    put("QUEUE_END_TIME", -1)
                    put("QUEUE_START_TIME", -1)
                    put("LMTIME", config.TimeUtil.getCurrentTimeInMillis())
                    put("SHOW_QUEUE", 0)
                }

            if (chat?.type == SalesIQChat.a_2.Chat) {
                LiveChatUtil.removeActiveChatPKID()
            }

                // Here the key itself is matched against CHATID, with no getChatId lookup.
                ChatMessageHandler.contentResolver?.update(
                    app.livechat.ConversationUris.contentUri,
                    values,
                    "CHATID=?",
                    arrayOf(key)
                )

            // The single-chat refresh is sent before the chat-list refresh.
            LocalBroadcastManager.getInstance(controller.application).run {
                sendBroadcast(
                    Intent("receivelivechat").apply {
                        putExtra("message", "refreshchat")
                        putExtra("chid", key)
                    }
                )
                sendBroadcast(
                    Intent("receivelivechat").apply {
                        putExtra("message", "refreshchatlist")
                        putExtra("chid", key)
                    }
                )
            }

            // The chat is reloaded after the write, so listeners receive the reset values. If it
            // cannot be found, no listener or ChatUpdates call happens.
            val updatedChat = LiveChatUtil.getChat(key) ?: return@withLock

            LiveChatUtil.triggerChatListener("CHAT_MISSED", updatedChat)

            // Calls wait 7.5 seconds before the missed chat is passed on
            if (updatedChat.type == SalesIQChat.a_2.Call) {
                // The mutex stays held during this wait, so other blocks locked on ioScope are
                // held back for 7.5 seconds too.
                kotlinx.coroutines.delay(7500L)
            }

            ChatUpdates.notifyChat(key, updatedChat)
        }
    }
}
