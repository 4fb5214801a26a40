/*
 * Turns realtime chat events into local changes: each handler reads the event's Hashtable, builds
 * or finds a MessageEntity, writes it to the message and conversations stores, and ends with
 * sendRefreshBroadcast so the chat screen reloads. One process-wide instance from getInstance owns
 * the lazily built stores and the transient state (pendingEntity, typingJob, reopenEntity) that
 * the chat-action extensions also use. Notifications pass shouldShowNotification before
 * showInAppNotification, and sendMessages pushes stored messages to the server, marking each one
 * sending, then sent or failed.
 */
package app.chat.message2

import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.chat.sync.ConversationUpdateCoroutine
import app.messages.MessageFactory
import app.messages.MessageMapper
import app.sender.AttachmentInfo
import app.util.JsonUtils
import com.google.gson.Gson
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import java.util.ArrayList
import java.util.Hashtable
import kotlinx.coroutines.Job
import app.messages2.FormContextManager
import launcher.LauncherManager
import messagestore.MessagesRemoteSource
import notifications.BadgeCounter
import push.NotificationHelper
import repository.MessageRepository

/** The event value as an int (numbers, or text holding one); null or anything else gives 0. */
fun Any?.toIntValue(): Int = LiveChatUtil.getInteger(this)

/**
 * Handles the chat events that arrive over the realtime connection (the handlers of this package
 * take it: text, attachment, request-log, missed, call-settings and chat updates). One instance
 * serves the process ([lock], [instance], [getInstance]); it holds the stores those handlers write
 * to and sends the chat screen's refresh broadcast.
 */
class ChatMessageHandler {

    /** The SDK's application, read from the init provider. */
    val application: Application
        get() = MobilistenInitProvider.application()!!

    /** The SDK's shared Gson. */
    val gson: Gson
        get() = AppConfig.gson

    /** The conversations' local store, shared with the rest of the SDK. */
    @Suppress("UNCHECKED_CAST")
    val conversationsDataSource: ConversationsLocalDataSource by lazy(
        ConversationsDataSourceProvider.instance as () -> ConversationsLocalDataSource
    )

    /** The messages' local store, where the handlers save the messages they receive. */
    @Suppress("UNCHECKED_CAST")
    val messageSender: MessageRepository by lazy(SingletonLookup.sessionProvider as () -> MessageRepository)

    /** The messages repository (app.messages2.FormContextManager), built on first use. */
    @Suppress("UNCHECKED_CAST")
    val chatSettings: Lazy<Any?> = lazy(SingletonProvider(this, 1) as () -> Any?)

    /** The visitor's typing message, kept until it is saved after its delay. */
    var pendingEntity: MessageEntity? = null

    /** The running job that clears the typing indicator; a new one cancels the previous. */
    var typingJob: Job? = null

    /** A reopen action's message, kept until the reopen completes (completeReopen). */
    var reopenEntity: MessageEntity? = null

    /** The chat id the event's table names (its chid). */
    fun getChatIdFromTable(table: Hashtable<*, *>): String? = table["chid"]?.toString()

    /**
     * Tells the open chat screen and the chat list to reload the chat (the "refreshchat" message
     * of the SDK's local broadcast); the optional values go along as the extras the screen reads.
     */
    fun sendRefreshBroadcast(
        chid: String?,
        departmentId: String? = null,
        conversationId: String? = null,
        isTriggerChat: Boolean = false
    ) {
        // The action, message and chid extras are always set; the others only when given, so
        // receivers see an absent extra rather than a null or false one.
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "refreshchat")
        intent.putExtra("chid", chid)
        departmentId?.let { intent.putExtra("department_id", it) }
        conversationId?.let { intent.putExtra("conversation_id", it) }
        if (isTriggerChat) {
            intent.putExtra("is_triggered_chat", true)
        }
        // Sent through the local broadcast manager, so only receivers inside this app process get
        // it.
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
    }

    /**
     * Stores an incoming text message (a non-bot message, or a bot list's greeting item of type
     * 12) in its chat (the visitor's own message comes back as the sent copy of its stored row): the unread count and badge go up for senders other than the visitor ("$"
     * ids), the conversation gets it as its last message, an in-app notification may show, and the
     * chat screen and launcher are refreshed. Without a stored chat only the launcher is refreshed.
     */
    suspend fun handleGreetingTest(table: Hashtable<String, Any?>) {
        val chatId = getChatIdFromTable(table)
        // currentChatId, not the raw chid, keys every lookup and store write below; the raw chid
        // goes to the factory only as resumptionId.
        val currentChatId = LiveChatUtil.getChatid(chatId)
        val chat: SalesIQChat? = LiveChatUtil.getChat(currentChatId)
        // The echo of the visitor's own message (the stored message with its uid, "msguid"): that
        // row is marked sent with the server's time instead of a second row being stored.
        val uid = table["msguid"]?.toString()?.replace("%", "_")
        // All four must hold for the echo path; a missing chat, id or uid, or no stored row with
        // that uid, falls through to storing a new message.
        if (chat != null && currentChatId != null && uid != null &&
            messageSender.getMessage(acknowledgementKey = null, chatId = currentChatId, messageId = null, messageUid = uid).data != null
        ) {
            ConversationUpdateCoroutine.invoke(table, lazy { conversationsDataSource }, lazy { messageSender })
            sendRefreshBroadcast(currentChatId)
            // Returning here skips the unread count, the notification and the launcher refresh for
            // the echo.
            return
        }
        if (chat != null) {
            val entity = MessageFactory.createMessageEntity(map = table, resumptionId = chatId, referenceChat = chat)
            var unreadCount: Int? = null
            // Only senders other than the visitor raise the chat's unread count and the badge by
            // one, e.g. unread 2 becomes 3 and badge 5 becomes 6; a null sender changes neither.
            if (entity.sender != null && !entity.sender.startsWith("$")) {
                unreadCount = chat.unreadCount + 1
                LiveChatUtil.updateBadgeListener(BadgeCounter.getCount() + 1)
            }
            val message = MessageMapper.toMessage(entity, application, gson)
            // For the visitor's own messages unreadCount is passed as null instead of a count.
            currentChatId?.let {
                conversationsDataSource.updateConversation(
                    chatId = it,
                    lastModifiedTime = entity.time.serverTime,
                    unreadCount = unreadCount,
                    lastMessage = message
                )
            }
            // The check runs before the insert, so the notification can appear before the message
            // is in the store.
            if (shouldShowNotification(entity, chat, false)) {
                showInAppNotification(message = entity, text = entity.message, jsonTable = table, isAttachmentMessage = false)
            }
            messageSender.insertMessage(entity, false)
            sendRefreshBroadcast(currentChatId)
        }
        // Runs whether or not a chat was found, so a message for an unknown chat still refreshes
        // the launcher.
        LauncherManager.refreshLauncherState(false)
    }

    /**
     * Stores the items of a bot message list that could not be tied to a stored message, all
     * together in chat [currentChatID]: the newest becomes the conversation's last message and the
     * chat screen is refreshed once. An empty list (or no chat id) changes nothing.
     */
    suspend fun notifyChatMessages(mapList: ArrayList<Hashtable<String, Any?>>, currentChatID: String?) {
        // Returning before any lookup keeps maxBy below from ever seeing an empty list.
        if (mapList.isEmpty() || currentChatID == null) return
        val chat = LiveChatUtil.getChat(LiveChatUtil.getChatid(currentChatID))
        val entities = mapList.map {
            MessageFactory.createMessageEntity(map = it, resumptionId = currentChatID, referenceChat = chat)
        }
        // Every item is inserted before the conversation update, so the messages are stored when
        // the conversation points at the newest.
        entities.forEach { messageSender.insertMessage(it, false) }
        // The newest is picked by server time, not list order: items at times 300, 100 and 200
        // make the first one the last message; equal times keep the earliest item.
        val last = entities.maxBy { it.time.serverTime }
        conversationsDataSource.updateConversation(
            chatId = last.chatId,
            lastModifiedTime = last.time.serverTime,
            lastMessage = MessageMapper.toMessage(last, application, gson)
        )
        sendRefreshBroadcast(last.chatId)
    }

    /**
     * A bot deleted its message [msgId] in chat [chatId] (the event [message] names both): the
     * stored row goes and the chat screen is refreshed.
     */
    suspend fun handleDeleteMessage(msgId: String, chatId: String, message: Hashtable<String, Any?>) {
        messageSender.deleteMessage(chatId, msgId)
        sendRefreshBroadcast(chatId)
    }

    /**
     * Shows a stored message after a realtime update of it (an edit or a delete, the event
     * [table]): when it is its chat's last message, the conversation keeps the updated copy as its
     * last message, a deleted one with [deletedText] as its text; the chat screen is refreshed.
     * [isAttachmentMessage] tells whether the message is an attachment.
     */
    suspend fun processMessage(entity: MessageEntity, deletedText: String, table: Hashtable<String, Any?>, isAttachmentMessage: Boolean) {
        var message = MessageMapper.toMessage(entity, application, gson)
        // A deleted message keeps its other fields but shows deletedText as its content; its
        // unique id stays for the comparison below.
        if (message.isDeleted == true) {
            message = message.copy(content = deletedText)
        }
        val chat = LiveChatUtil.getChat(entity.chatId)
        // Only when the changed message is the chat's last one, matched by unique id, does the
        // conversation change; a missing chat or last message skips the update.
        if (chat?.lastMessage?.uniqueID == message.uniqueID) {
            conversationsDataSource.updateConversation(chatId = entity.chatId, lastMessage = message)
        }
        sendRefreshBroadcast(entity.chatId)
    }

    /**
     * Whether an incoming message gets an in-app notification: not for the visitor's own messages
     * ("$" ids), not when in-app notifications are off, not while this chat is open on screen, and
     * not for a text message without text. [isAttachmentMessage] spares attachments the text check.
     */
    suspend fun shouldShowNotification(entity: MessageEntity, chat: SalesIQChat, isAttachmentMessage: Boolean): Boolean {
        // A null sender is treated like the visitor's own and never notifies.
        if (entity.sender == null || entity.sender.startsWith("$")) return false
        if (!LiveChatUtil.canShowInAppNotification()) return false
        // Suppressed only while the chat screen is visible and showing this same chat; another
        // open chat still lets the notification through.
        if (AppConfig.isChatVisible && AppConfig.getActiveChat().chatId == chat.chid) return false
        // For text, a null or empty message blocks it; an attachment passes regardless, e.g. a
        // photo with no caption still notifies.
        return isAttachmentMessage || !entity.message.isNullOrEmpty()
    }

    /**
     * Shows the chat notification of [message] with [text], titled with its sender's display name
     * (the name JSON of its display_name); the event table [jsonTable] goes along as the data the
     * notification opens with. Text messages show their whole text when expanded.
     */
    fun showInAppNotification(message: MessageEntity, text: String?, jsonTable: Hashtable<String, Any?>, isAttachmentMessage: Boolean) {
        // The display name is parsed as JSON into AttachmentInfo and its text used; a null parse
        // result gives a null title.
        val senderName = JsonUtils.parseJson(gson, message.displayName, AttachmentInfo::class.java)?.text
        // The last argument is true only for text messages, which is what lets their whole text
        // show when expanded.
        NotificationHelper.showChatNotification(
            application,
            message.chatId,
            message.acknowledgementKey,
            senderName,
            text,
            jsonTable,
            message.time.serverTime,
            false,
            !isAttachmentMessage
        )
    }

    /**
     * Sends the stored messages [messageStringIds] of [chatId] to the chat's conversation on the
     * server (messagestore.MessagesRemoteSource): those not yet sent, or all of them with
     * [forceResend]. Each stored copy is sending meanwhile and sent or failed after. With
     * [updateUIAfterSending] the chat screen is told to reload; [postAction] runs after the sends
     * and [callback] last. Ids with no stored message are skipped.
     */
    suspend fun sendMessages(
        messageStringIds: List<String>,
        chatId: String,
        conversationId: String?,
        updateUIAfterSending: Boolean,
        postAction: (() -> Unit)?,
        forceResend: Boolean,
        callback: (() -> Unit)?
    ) {
        // The cast needs chatSettings to build a FormContextManager; its local store records each
        // message's sending state.
        val localStore = (chatSettings.value as FormContextManager).localStore
        // The chat is looked up by chatId first, then by conversationId, either one matching any
        // of the chat's ids.
        val chat = LiveChatUtil.getChatWithAnyId(chatId) ?: conversationId?.let { LiveChatUtil.getChatWithAnyId(it) }
        for (messageId in messageStringIds) {
            val entity = messageSender.getMessage(null, chatId, messageId, null).data ?: continue
            // Compared with the Sent ordinal: without forceResend, sending ids a and b where a is
            // already sent sends only b.
            if (!forceResend && entity.status == Message.d_2.Sent.ordinal) continue
            // The chat's visitorid wins over the message's own conversation id, which wins over
            // the parameter.
            val serverConversationId = chat?.visitorid ?: entity.conversationId ?: conversationId
            // Marked sending before the call, then set to sent or failed once the result is in.
            localStore.updateMessageStatus(chatId, messageId, Message.d_2.Sending)
            // With no conversation id from any source no request is made, and the error result
            // marks the message failed.
            val result = if (serverConversationId == null) {
                SalesIQResult.error<Map<String, Any?>>(IllegalStateException("the chat has no conversation on the server yet"))
            } else {
                // A null text is sent as an empty string and a null type as "Text".
                MessagesRemoteSource.sendMessage(serverConversationId, entity.message ?: "", entity.messageUid, entity.messageType ?: "Text")
            }
            localStore.updateMessageStatus(
                chatId, messageId,
                if (result.isSuccess) Message.d_2.Sent
                else Message.d_2.Failure
            )
        }
        // One refresh for the whole batch, after every status has been written.
        if (updateUIAfterSending) {
            sendRefreshBroadcast(chatId, conversationId = conversationId)
        }
        postAction?.invoke()
        callback?.invoke()
    }

    companion object {
        /**
         * Guards creation in getInstance; instance is volatile so a handler set under the lock is
         * seen by readers outside it.
         */
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: ChatMessageHandler? = null

        /** The process's handler, created on first use. */
        @JvmStatic
        fun getInstance(): ChatMessageHandler =
            synchronized(lock) {
                // Checked inside the lock, so concurrent first calls create only one handler and
                // later calls return that same one.
                instance ?: ChatMessageHandler().also { instance = it }
            }

        /** The context messages are read in (their texts' resources): the SDK's application. */
        @JvmStatic
        fun mapperContext(): Application = MobilistenInitProvider.application()!!

        /** The application's content resolver; null before the SDK knows its application. */
        val contentResolver: ContentResolver?
            get() = MobilistenInitProvider.application()?.contentResolver
    }
}
