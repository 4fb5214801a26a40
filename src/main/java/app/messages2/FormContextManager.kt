/*
 * Gives the chat screen's use cases one object through which they reach the local message store,
 * the shared preferences and the chat server. Most sending methods find the chat with LiveChatUtil
 * from whichever id they get, then write or update a copy in localStore. Next they call the server
 * through MessagesRemoteSource, or through a use case from app.messages.wrappers that is handed
 * this same instance, and finally mark the stored copy sent or failed. Store reads and writes run
 * inside withContext(Dispatchers.IO), while remote calls run on the caller's context. Every
 * outcome comes back as a SalesIQResult, with the server's or the use case's error handed on
 * unchanged.
 */
package app.messages2

import android.app.Application
import app.preferences.PreferenceStore
import com.zoho.livechat.android.provider.MobilistenInitProvider
import messagestore.MessageRepository
import app.messages.wrappers.MessageUploader
import app.messages.wrappers.invoke
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import config.AppConfig
import config.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import app.messages.MessageMapper
import com.zoho.livechat.android.utils.LiveChatUtil
import messagestore.MessagesRemoteSource

/**
 * The messages repository: the use cases of the chat screen (app.messages.wrappers) reach the
 * messages' local store and the stored preferences through it. One instance serves the process
 * ([lock], [instance]); callers create it with the SDK's application.
 */
class FormContextManager @JvmOverloads constructor(
    val application: Application = MobilistenInitProvider.application()!!
) {
    /** The messages' local store. */
    val localStore: MessageRepository = MessageRepository(application)

    /** The SDK's stored preferences, shared with the rest of the SDK. */
    val preferences: PreferenceStore =
        PreferenceStore.instance ?: synchronized(PreferenceStore.lock) {
            // Double-checked creation: the first read skips the lock when an instance already
            // exists. The second read, inside the lock, keeps two threads that both saw null from
            // building two stores; the thread that gets the lock first publishes its store for
            // every later caller.
            PreferenceStore.instance ?: PreferenceStore(application).also { PreferenceStore.instance = it }
        }

    /** The same local store, under the name that the message list's reads use. */
    fun messagesDataSource(): MessageRepository = localStore

    /** The same local store, under the name that the chat update code uses. */
    fun getChatRepository(): MessageRepository = localStore

    /** Updates a stored message's delete-for-all state (MessageUtils.updateMessageAttr); handed on to the local store. */
    fun updateChatStatus(chatId: String?, messageId: String?, deleteForAll: Int?) {
        localStore.updateChatStatus(chatId, messageId, deleteForAll)
    }

    /** The visitor's name from a VISITORDATA update, for the given chat; handed on to the local store. */
    fun getVisitorId(chatId: String, visitorName: String) {
        localStore.getVisitorId(chatId, visitorName)
    }

    /** The newest stored message of the chat (only an operator's with [fromOperator]); handed on to the local store. */
    fun fetchLastMessage(acknowledgementKey: String?, chatId: String?, fromOperator: Boolean) =
        localStore.fetchLastMessage(acknowledgementKey, chatId, fromOperator)

    /**
     * Sends a message of the ongoing form context (an answer the visitor gave) to the conversation
     * under [acknowledgementKey]/[chatId], with [uniqueId] as its client id: stored as the
     * visitor's message, sent to the server (MessageNotifier), and marked sent or failed. The
     * auto-reply, context and form flags are not sent; the server takes none of them.
     */
    suspend fun sendAcknowledgement(
        acknowledgementKey: String?,
        chatId: String?,
        message: String?,
        uniqueId: String,
        messageType: Message.e_2,
        isAutoReply: Boolean,
        isContextMessage: Boolean,
        isFormMessage: Boolean,
    ): SalesIQResult<Unit> {
        // The chat is looked up by chatId first and, when that finds none, by the acknowledgement
        // key, so a caller holding only one of the two ids still reaches the chat.
        val chat = LiveChatUtil.getChatWithAnyId(chatId) ?: LiveChatUtil.getChatWithAnyId(acknowledgementKey)
        // An explicit chatId wins over the found chat's chid; with neither, the call fails here
        // before anything is stored or sent.
        val chid = chatId ?: chat?.chid
            ?: return SalesIQResult.error(IllegalArgumentException("no chat for $acknowledgementKey"))
        // The key may still be null when neither the argument nor a found chat gives one; then the
        // branch below is skipped and MessageNotifier gets a null key.
        val key = acknowledgementKey ?: chat?.convID
        // Before the chat has a conversation at the server (the form asked in the conversation),
        // the answer is stored here and goes to the server under the chat's acknowledgement key.
        if (chat?.visitorid == null && key != null) {
            // This path passes false as the seventh argument, where the path at the end passes
            // true, and makes the server call itself just below through sendContextMessage.
            app.messages.wrappers.MessageNotifier(this).invoke(key, chid, message ?: "", uniqueId, messageType, true, false, true)
            // When sending is not allowed, no request is made and an IOException result takes the
            // place of the server's answer, so the stored copy is still marked failed on the next
            // line.
            val sent = if (!AppConfig.isSendAllowed()) SalesIQResult.error(java.io.IOException("the device is offline"))
                else MessagesRemoteSource.sendContextMessage(key, LiveChatUtil.getAnnonID() ?: "", message ?: "", uniqueId, messageType.stringValue)
            // Either outcome moves the stored copy under uniqueId to Sent or Failure, so it does
            // not keep the state it was stored with.
            withContext(Dispatchers.IO) { localStore.updateMessageStatus(chid, uniqueId, if (sent.isSuccess) Message.d_2.Sent else Message.d_2.Failure) }
            // Only success, or the remote call's error, crosses back; the remote data is dropped.
            return if (sent.isSuccess) SalesIQResult(Unit) else SalesIQResult(sent.error!!)
        }
        // Once the chat has a visitorid, or the key is null, MessageNotifier alone handles storing
        // and sending.
        val result = app.messages.wrappers.MessageNotifier(this).invoke(key, chid, message ?: "", uniqueId, messageType, true, true, true)
        return if (result.isSuccess) SalesIQResult(Unit) else SalesIQResult(result.error!!)
    }

    /**
     * Stores a form message as a chat message of the chat, from the form's sender ("form_sender",
     * as the chat's inline form is), through the message upload use case.
     */
    suspend fun saveMessage(chat: SalesIQChat, message: Form.Message, shouldTriggerWaitingTimer: Boolean): SalesIQResult<Unit> =
        try {
            // One timestamp fills all three time arguments below, so the form message's stored
            // times are equal.
            val now = TimeUtil.currentTime()
            // The form's meta becomes a Message.Meta by writing it to JSON and reading it back
            // with the shared Gson, so fields carry over by their JSON names; a null meta stays
            // null.
            val meta = message.meta?.let { AppConfig.gson.fromJson(AppConfig.gson.toJson(it), Message.Meta::class.java) }
            // The form message's own acknowledgement key wins over the chat's convID;
            // shouldTriggerWaitingTimer is handed on to MessageUploader unchanged.
            MessageUploader(this).invoke(
                Message.a(
                    message.acknowledgementKey ?: chat.convID, chat.visitorid, chat.chid, Message.e_2.Text,
                    Message.d_2.Sent, now, message.text, "form_sender", now, now, null, null, meta, null,
                ),
                shouldTriggerWaitingTimer,
            )
            SalesIQResult(Unit)
        } catch (e: Throwable) {
            // Any Throwable, from the JSON conversion as well as from the upload, ends as an error
            // result rather than being thrown to the caller.
            SalesIQResult.error(e)
        }

    /**
     * Sends the stored message [messageId] of [chatId] again (as the retry use case does,
     * MessageCache); the data tells whether it was sent. An unknown message is a failure.
     */
    suspend fun retrySendingMessage(chatId: String?, messageId: String?): SalesIQResult<Boolean> {
        // Both ids are needed; if either is null the store is not read and the failure below
        // follows.
        val message = if (chatId != null && messageId != null) {
            withContext(Dispatchers.IO) { localStore.fetchMessageById(chatId, messageId) }
        } else null
        // An unknown message fails before MessageCache runs, so nothing is sent.
        message ?: return SalesIQResult.error(IllegalArgumentException("no stored message $messageId"))
        val result = app.messages.wrappers.MessageCache(this).invoke(message, null)
        // Success is reported as true; a failure carries the use case's error.
        return if (result.isSuccess) SalesIQResult(true) else SalesIQResult(result.error!!)
    }

    /**
     * Sends the text and the attachments as one message of the conversation (the chat in any of
     * its ids): the text with each attachment's text (a message's content, else the item itself)
     * on a line of its own, under one new uid. [senderId] and [respondedMessage] are not sent.
     */
    suspend fun sendAllMessagesAsSingleMessage(
        conversationId: String?,
        senderId: String?,
        text: String?,
        attachments: List<*>,
        respondedMessage: Message.RespondedMessage?,
    ): SalesIQResult<Unit> {
        // Only a chat that already has a visitorid, its conversation at the server, can take the
        // message; otherwise nothing is sent.
        val serverConversationId = LiveChatUtil.getChatWithAnyId(conversationId)?.visitorid
            ?: return SalesIQResult.error(IllegalStateException("the chat $conversationId has no conversation on the server yet"))
        // Null or empty parts are dropped and the rest joined by newlines; a Message with null
        // content falls back to its toString. Example: text "Hi" with attachments [a Message whose
        // content is "a.png", "note", null] gives "Hi\na.png\nnote".
        val content = (listOf(text) + attachments.map { (it as? Message)?.content ?: it?.toString() })
            .filter { !it.isNullOrEmpty() }.joinToString("\n")
        // The current time, as a string, serves as the new message's uid.
        val result = MessagesRemoteSource.sendMessage(serverConversationId, content, TimeUtil.currentTime().toString(), Message.e_2.Text.stringValue)
        return if (result.isSuccess) SalesIQResult(Unit) else SalesIQResult(result.error!!)
    }

    /**
     * Builds the visitor's file message of the chat (its text the file's name) and uploads the
     * file ([fileUri]: the list of files, its first the one sent) to the conversation on the
     * server. The stored copy is uploading meanwhile, then sent with the server's file (its url,
     * which downloads it) and time, or failed. [senderName], [senderEmail], [senderPhone] and
     * [progress] are not sent; [isRetry] stores over an earlier copy.
     */
    suspend fun build(
        chatId: String?,
        senderName: String?,
        senderEmail: String?,
        senderPhone: String?,
        uniqueId: String?,
        fileName: String?,
        messageType: Message.e_2,
        attachment: Message.Attachment?,
        extras: Message.Extras?,
        respondedMessage: Message.RespondedMessage?,
        fileUri: Any?,
        progress: Any?,
        isRetry: Boolean,
        hasUniqueId: Boolean,
    ): SalesIQResult<Message> {
        val chat = LiveChatUtil.getChatWithAnyId(chatId)
        // A File as the first item of the fileUri list wins over extras.localFilePath; any other
        // kind of fileUri falls back to that path.
        val file = (fileUri as? List<*>)?.firstOrNull() as? File ?: extras?.localFilePath?.let { File(it) }
        // The upload needs a stored chat with a chid and a file that exists on disk; otherwise
        // nothing is stored.
        if (chat?.chid == null || file == null || !file.exists()) {
            return SalesIQResult.error(IllegalArgumentException("no chat or no file to upload for $chatId"))
        }
        // The anonymous visitor id, empty when none, is both the sender and the id handed to
        // MessageMapper.
        val visitorId = LiveChatUtil.getAnnonID() ?: ""
        val now = TimeUtil.currentTime()
        // One id serves as both id and uniqueID; without uniqueId the current time is used.
        val id = uniqueId ?: now.toString()
        val name = fileName ?: file.name
        // The copy starts as Uploading with serverTime 0 until the server answers; without extras,
        // new ones record the file's absolute path, name and length.
        val message = Message(
            acknowledgementKey = chat.convID, conversationId = chat.visitorid, chatId = chat.chid, messageType = messageType,
            status = Message.d_2.Uploading, id = id, uniqueID = id, contentResId = null, content = name, formJson = null,
            clientTime = now, serverTime = 0L, sender = visitorId, senderName = null, displayName = null, rChatId = chat.rchatid,
            attachment = attachment, respondedMessage = respondedMessage, isBot = false, isRightAligned = true,
            extras = extras ?: Message.Extras(localFilePath = file.absolutePath, fileName = name, localFileSize = file.length()),
        )
        // The copy is stored before the upload starts, with isRetry handed on to syncMessage.
        withContext(Dispatchers.IO) { localStore.syncMessage(MessageMapper.toEntity(message, AppConfig.gson, visitorId), isRetry) }
        // A chat without a visitorid gets no upload; the error then takes the same failure path,
        // so the stored copy is marked Failure.
        val result = chat.visitorid?.let {
            // Without an attachment content type the file goes up as application/octet-stream.
            MessagesRemoteSource.uploadFile(it, file, name, attachment?.contentType ?: "application/octet-stream", id)
        } ?: SalesIQResult.error(IllegalStateException("the chat has no conversation on the server yet"))
        if (!result.isSuccess) {
            withContext(Dispatchers.IO) { localStore.updateMessageStatus(chat.chid, id, Message.d_2.Failure) }
            return SalesIQResult(result.error!!)
        }
        // The server's "msg" is read as a Message.Attachment through a JSON round trip; a missing
        // "msg" gives null.
        val stored = result.data?.get("msg")?.let { AppConfig.gson.fromJson(AppConfig.gson.toJson(it), Message.Attachment::class.java) }
        // The sent copy takes its server time from the answer's "time" and the server's attachment
        // with the local file's path added; without "msg" the caller's attachment stays.
        val sent = message.copy(
            status = Message.d_2.Sent, serverTime = LiveChatUtil.getLong(result.data?.get("time")),
            attachment = stored?.copy(localPath = file.absolutePath) ?: attachment,
        )
        // The sent copy is written under the same id, always with false as the flag.
        withContext(Dispatchers.IO) { localStore.syncMessage(MessageMapper.toEntity(sent, AppConfig.gson, visitorId), false) }
        return SalesIQResult(sent)
    }

    /**
     * Deletes the chat's stored message with that id (app.chat.flow.DeleteMessageAction); with
     * [isChained] a chained message takes every message of its chain with it.
     */
    suspend fun deleteMessage(chatId: String, messageId: String, isChained: Boolean): SalesIQResult<Unit> =
        try {
            // The chain read and every delete run in one IO block.
            withContext(Dispatchers.IO) {
                // The chain comes from the stored message's extras.chainedMessageIds; a missing
                // message or chain gives an empty list. distinct keeps each id deleted once: chain
                // [m1, m2, m3] for messageId m2 gives [m1, m2, m3, m2], then [m1, m2, m3].
                val chain = if (isChained) localStore.fetchMessageById(chatId, messageId)?.extras?.chainedMessageIds.orEmpty() else emptyList()
                (chain + messageId).distinct().forEach { localStore.deleteMessage(chatId, it) }
            }
            SalesIQResult(Unit)
        } catch (e: Throwable) {
            SalesIQResult.error(e)
        }

    /**
     * Deletes the visitor's message (by its uid) for everyone (app.chat.flow.DeleteMessageResetState):
     * on the server first, then the stored copy is marked deleted. The id names the chat in any of
     * its forms.
     */
    suspend fun removeMessage(conversationId: String, messageUId: String): SalesIQResult<Unit> {
        // When no chat is found, the given id itself goes to the server as the conversation id.
        val chat = LiveChatUtil.getChatWithAnyId(conversationId)
        val result = MessagesRemoteSource.deleteMessage(chat?.visitorid ?: conversationId, messageUId)
        if (result.isSuccess) {
            // Only a successful server delete touches the local copy, with 1 as its deleteForAll
            // value; with no chat found the chid handed on is null.
            withContext(Dispatchers.IO) { localStore.updateChatStatus(chat?.chid, messageUId, 1) }
        }
        // The server's result is returned as it is, success or failure.
        return result
    }

    /**
     * Fetches the conversation's newest messages from the server into the local store: the
     * visitor's conversations are synced first (app.embed.AppSettings.syncConversations), so that
     * a chat started meanwhile has its conversation, then its latest messages are stored
     * (MessageValidator).
     */
    suspend fun refreshMessages(acknowledgementKey: String?, chatId: String?): SalesIQResult<Unit> {
        // The conversation sync runs first, on IO, and its outcome is not checked before the
        // lookup below.
        withContext(Dispatchers.IO) { app.embed.AppSettings.syncConversations() }
        // The chat is found by its convID first, then by chatId in any of its forms.
        val chat = LiveChatUtil.getChatFromConvID(acknowledgementKey) ?: LiveChatUtil.getChatWithAnyId(chatId)
        val chid = chat?.chid ?: return SalesIQResult.error(IllegalStateException("no chat for $acknowledgementKey"))
        // The chat's visitorid, chid and convID are handed on, with ScrollTarget.Bottom and the
        // other arguments null or false.
        val result = app.messages.wrappers.MessageValidator(this).invoke(
            chat.visitorid, null, chid, chat.convID, null, null, null, false, app.messages.wrappers.ScrollTarget.Bottom, false
        )
        return if (result.isSuccess) SalesIQResult(Unit) else SalesIQResult(result.error!!)
    }

    /**
     * The companion holds a lock object and a shared instance slot for callers that create the
     * manager once.
     */
    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: FormContextManager? = null
    }
}
