/*
 * Applies chat-action events to local state as extensions on the shared ChatMessageHandler, whose
 * lazily built stores and Gson the accessors hand over. Each action writes its change to the
 * conversations store and, through the content resolver, to the chat row's STATUS column, then
 * tells the chat screen with a local "receivelivechat" broadcast. Join and reopen mark the chat
 * open, the end handler marks it ended or missed, and acknowledgeMessage finishes an action by
 * making its message the conversation's last one.
 */
package app.chat.message2

import android.content.ContentValues
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.livechat.ConversationUris
import com.google.gson.Gson
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import repository.MessageRepository
import java.util.Hashtable

/**
 * The handler of the chat-action events (runChatAction, for the realtime connection's chat-action
 * modules: ConnectionManager.pexConfig.d) is the one that handles the other chat events.
 */
typealias ChatHandler = ChatMessageHandler

/** The messages' local store. */
internal fun ChatHandler.messagesRepository(): MessageRepository = messageSender

/** The conversations' local store. */
internal fun ChatHandler.conversationsLocalDataSource(): ConversationsLocalDataSource = conversationsDataSource

/** How stored messages are read into messages: with the SDK's Gson. */
internal fun ChatHandler.mapperOptions(): Gson = gson

/** The states of a chat that the chat actions set (the STATUS column). */
private const val STATUS_OPEN = 2
private const val STATUS_MISSED = 3
private const val STATUS_ENDED = 4

/** Writes the values into the stored chat's row. */
private fun updateChat(chatId: String, values: ContentValues) {
    // Rows are matched by CHATID; before the application is known the resolver is null and nothing
    // is written.
    ChatMessageHandler.contentResolver?.update(ConversationUris.contentUri, values, "CHATID=?", arrayOf(chatId))
}

/**
 * An operator joined the chat (the action's info message names them, as its user list or the user
 * who did it): they become the chat's attender and the chat is open.
 */
internal suspend fun ChatHandler.handleJoin(chat: SalesIQChat?, message: Message, chatId: String?) {
    // The explicit chat id wins over the chat's own chid; with neither, the join is ignored.
    val id = chatId ?: chat?.chid ?: return
    // The user list is preferred over the operation user; an info message naming neither leaves
    // the chat untouched.
    val operator = message.infoMessage?.userList ?: message.infoMessage?.operationUser ?: return
    conversationsLocalDataSource().updateConversation(
        chatId = id, lastModifiedTime = message.serverTime, attender = operator.name, attenderId = operator.id
    )
    // The attender goes to the conversations store and the status to the chat row, so both writes
    // are needed for the chat to show as open with its operator.
    updateChat(id, ContentValues().apply { put("STATUS", STATUS_OPEN) })
}

/** The chat was forwarded to another operator (attender, attender_name, attenderemail). */
internal suspend fun ChatHandler.handleForward(chatId: String?, params: Hashtable<String, Any?>, message: Message) {
    val id = chatId ?: return
    // Only the attender fields and the time change; the STATUS column is left as it was, and a key
    // missing from params passes null for that field.
    conversationsLocalDataSource().updateConversation(
        chatId = id,
        lastModifiedTime = message.serverTime,
        attender = params["attender_name"]?.toString(),
        attenderEmail = params["attenderemail"]?.toString(),
        attenderId = params["attender"]?.toString()
    )
}

/**
 * The chat is over: ended by its operator, or missed (as the info message's mode tells). The
 * state is stored, its timers stop, the SDK's chat listener hears of it and the chat screen is
 * told ("endchat"). [attenderEmail] is the operator's address when the event names one.
 */
internal suspend fun ChatHandler.sendMessages(chat: SalesIQChat?, message: Message, attenderEmail: String?) {
    val id = chat?.chid ?: return
    val mode = message.infoMessage?.mode
    // Either missed-chat mode value counts, compared ignoring case; a null mode matches neither,
    // so a message without info ends the chat as closed rather than missed.
    val missed = mode.equals(Message.InfoMessage.Mode.ChatMissed.value, true) || mode.equals(Message.InfoMessage.Mode.MissedChat.value, true)
    updateChat(id, ContentValues().apply {
        put("STATUS", if (missed) STATUS_MISSED else STATUS_ENDED)
        put("TIMER_START_TIME", 0)
        put("TIMER_END_TIME", 0)
        // The email column is only put when an address is known, so an absent one leaves the
        // stored value as it was.
        attenderEmail?.let { put("ATTENDER_EMAIL", it) }
    })
    // The chat is looked up after the row update; with no stored chat the listener is skipped, but
    // the broadcast below still goes out.
    LiveChatUtil.getChat(id)?.let { LiveChatUtil.triggerChatListener(if (missed) "CHAT_MISSED" else "CHAT_CLOSE", it) }
    val intent = Intent("receivelivechat")
    intent.putExtra("message", "refreshchat")
    intent.putExtra("chid", id)
    intent.putExtra("endchat", true)
    LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
}

/**
 * The chat was reopened (the kept reopen message, [ChatMessageHandler.reopenEntity]): the message
 * is stored, the chat is open again and the chat screen is told.
 */
internal suspend fun ChatHandler.completeReopen() {
    val entity = reopenEntity ?: return
    // Cleared before the suspending save, so a second call during the save finds nothing and
    // cannot store the message twice.
    reopenEntity = null
    messagesRepository().saveMessage(entity, false)
    updateChat(entity.chatId, ContentValues().apply { put("STATUS", STATUS_OPEN) })
    sendRefreshBroadcast(entity.chatId, conversationId = entity.acknowledgementKey)
}

/**
 * The action is handled: its message becomes the chat's last message and the chat screen is
 * told; an accepted transfer or forward has the screen show whom the chat is connected to now.
 */
internal suspend fun ChatHandler.acknowledgeMessage(chatId: String, acknowledgementKey: String?, entity: MessageEntity, isAccepted: Boolean) {
    conversationsLocalDataSource().updateConversation(
        chatId = chatId, lastModifiedTime = entity.time.serverTime, lastMessage = app.messages.MessageMapper.toMessage(entity, application, gson)
    )
    val intent = Intent("receivelivechat")
    intent.putExtra("message", "refreshchat")
    intent.putExtra("chid", chatId)
    acknowledgementKey?.let { intent.putExtra("conversation_id", it) }
    if (isAccepted) {
        intent.putExtra("show_connected_to_banner", true)
        // The name is read from the stored chat; a missing chat or name leaves that extra out
        // while the banner flag is still sent.
        LiveChatUtil.getChat(chatId)?.attenderName?.let { intent.putExtra("attender_name", it) }
    }
    LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
}
