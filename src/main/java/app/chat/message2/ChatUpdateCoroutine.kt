/*
 * Applies a chat-update payload to local conversation state while holding the IO scope lock, which
 * the finally block releases even on early return. It looks up an existing chat by the ack_key
 * conversation id first, then by chid. If a chat is found and chid is present, it updates the
 * stored row through the content resolver, sets flags, broadcasts a refresh and returns. Otherwise
 * it builds a new chat object, fills and syncs it, broadcasts a refresh, and drops its
 * conversation id from the trigger_departments preference map.
 */
package app.chat.message2

import android.content.ContentResolver
import android.content.ContentValues
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import app.scopes.Scopes
import app.livechat.ChatSyncManager
import app.livechat.ConversationUris
import config.AppConfig
import config.TimeUtil
import app.messages2.FormContextManager
import results.CoroutineUtils
import app.util.ToastUtil
import app.util.JsonUtils
import java.util.Hashtable
import java.util.HashMap

internal class ChatUpdateCoroutine(
    private val handler: ChatMessageHandler,
    private val data: Hashtable<String, Any>?
) {
    suspend fun run() {
        val scope = Scopes.ioScope
        scope.lock()
        try {
            // The lock is taken before this null check, so a null payload still passes through the
            // finally block and unlocks.
            val data = data ?: return
            val chatId = getString(data["chid"])
            val intime = CoroutineUtils.parseTime(data["intime"].toString())
            val question = getString(data["question"])
            // chat_status must be a nested table; if it is missing or of another type, the state
            // is null and is passed to toInt as null.
            val status = (data["chat_status"] as? Hashtable<*, *>)?.get("state")
            val chatStatus = CoroutineUtils.toInt(status)
            val departmentId = getString(data["department_id"])
            val visitId = getString(data["visit_id"])
            val rchatId = getString(data["wms_chat_id"])
            val visitorId = getString(data["conversation_id"])
            val convId = getString(data["ack_key"])
            val values = ContentValues()

            // A match by conversation id wins; chid is used only when no chat matches convId.
            var chat: SalesIQChat? = LiveChatUtil.getChatFromConvID(convId)
            if (chat == null) {
                chat = LiveChatUtil.getChat(chatId)
            }

            // A payload without a type falls back to the Chat type.
            val type = data["type"]?.toString()?.let { SalesIQChat.a_2.from(it) } ?: SalesIQChat.a_2.Chat

            // The update path needs both a found chat and a non-null chid; a found chat with a
            // null chid falls through to building a new object.
            val conversation = if (chat != null && chatId != null) {
                // Known conversation: update its stored row and finish here
                values.put("DEPTID", departmentId)
                values.put("VISITID", visitId)
                // For a stored chat whose status is 2, only the department and visit ids are
                // written, and its ids and status are left as they are.
                if (chat.status != 2) {
                    values.put("CHATID", chatId)
                    values.put("RCHATID", rchatId)
                    values.put("VISITORID", visitorId)
                    values.put("STATUS", chatStatus)
                }

                val module = data["module"]
                // A payload counts as queued when module is chat_queue or queue_type is chat,
                // ignoring case. Queued chats show the queue, and the waiting timer start is
                // recorded only for addvisitor when a positive waiting time is configured.
                if (module.toString().equals("chat_queue", ignoreCase = true)
                    || (data.containsKey("queue_type") && data["queue_type"].toString().equals("chat", ignoreCase = true))
                ) {
                    ToastUtil.showQueue(data, chatId)
                } else if (data["module"].toString().equals("addvisitor", ignoreCase = true) && LiveChatUtil.getChatWaitingTime() > 0L) {
                    values.put("WAITING_TIMER_START_TIME", TimeUtil.now())
                }

                val resolver: ContentResolver? = handler.application.contentResolver
                if (resolver != null) {
                    val uri = ConversationUris.conversationUri
                    // The row is matched on CONVID using the ack_key value, not on chid.
                    resolver.update(uri, values, "CONVID=?", arrayOf(convId))
                }

                val config = AppConfig.config
                // The flag is set only when the config is enabled and its id equals the stored
                // chat's chid.
                if (config.enabled && config.id == chat.chid) {
                    AppConfig.setFlag(chatId, true)
                }

                // Runs only for chats not in status 2 that carry a wms_chat_id.
                if (chat.status != 2 && rchatId != null) {
                    val chatSettings = handler.chatSettings
                    (chatSettings.value as FormContextManager)
                        .getChatRepository()
                        .getEdgeMessage("temp_chid", null, null, chatId, rchatId)
                }

                if (LiveChatUtil.isMultipleChatsDisabled() && LiveChatUtil.isTriggerChatAvailable()) {
                    LiveChatUtil.deleteTriggerChat()
                }

                handler.sendRefreshBroadcast(
                    chid = chatId,
                    departmentId = departmentId
                )
                return
            } else if (convId != null && convId.isNotEmpty()) {
                // A non-empty ack_key selects the constructor that takes the conversation id;
                // otherwise the chat is built without one.
                SalesIQChat(convId, chatId, visitorId, intime, chatStatus, type)
            } else {
                SalesIQChat(chatId, visitorId, intime, chatStatus, type)
            }

            conversation.setRchatid(rchatId)
            conversation.setVisitid(visitId)
            conversation.setQuestion(question)
            conversation.setDeptid(departmentId)
            conversation.setLastmsgtime(TimeUtil.now())

            val module2 = data["module"]
            // This reverses the queue test above: non-queued payloads may get a waiting timer
            // start, and queued payloads with current_position above 0 get the queue data attached
            // and synced.
            if (!module2.toString().equals("chat_queue", ignoreCase = true)
                && !(data.containsKey("queue_type") && data["queue_type"].toString().equals("chat", ignoreCase = true))
            ) {
                if (data["module"].toString().equals("addvisitor", ignoreCase = true) && LiveChatUtil.getChatWaitingTime() > 0L) {
                    conversation.setWaitingTimerStartTime(TimeUtil.now())
                }
            } else if (CoroutineUtils.toInt(data["current_position"]) > 0) {
                conversation.setQueueData(data)
                ChatSyncManager.syncConversation(conversation)
            }
            ChatSyncManager.syncConversation(conversation)

            if (LiveChatUtil.isMultipleChatsDisabled() && LiveChatUtil.isTriggerChatAvailable()) {
                LiveChatUtil.deleteTriggerChat()
            }

            // isTriggerChat is true exactly when the new conversation cannot show the queue.
            handler.sendRefreshBroadcast(
                chid = chatId,
                isTriggerChat = !conversation.canShowQueue()
            )

            val currentConvID = conversation.convID
            val preferences = AppConfig.getPreferences()
            if (preferences != null) {
                val editor = preferences.edit()
                val prefVal = preferences.getString("trigger_departments", null)
                val gson = AppConfig.gson
                // The preference holds a JSON map keyed by conversation id; when parseJson yields
                // null, nothing is written back.
                val objmap = JsonUtils.parseJson(gson, prefVal, HashMap::class.java) as HashMap<String, Any>?
                if (objmap != null) {
                    // Only this conversation's entry is removed, and the rest of the map is
                    // written back asynchronously through apply.
                    objmap.remove(currentConvID)
                    val updatedjson = gson.toJson(objmap)
                    editor.putString("trigger_departments", updatedjson)
                    editor.apply()
                }
            }
        } finally {
            scope.unlock()
        }
    }

    /**
     * Returns the value's toString, or null for null; an empty string stays empty.
     */
    private fun getString(value: Any?): String? {
        return value?.toString()
    }
}
