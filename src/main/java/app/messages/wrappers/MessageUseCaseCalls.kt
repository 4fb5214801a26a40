/*
 * Kotlin operator invoke extensions that let the chat view model call each use case object as a
 * function. The first group only casts the results of existing Java methods. The second group does
 * the work here. Sending writes a row through the repository's localStore via
 * MessageMapper.toEntity, calls MessagesRemoteSource, then records Sent or Failure with
 * updateMessageStatus. The shared helpers sendStoredMessage and editSentMessage hold that send
 * path and the edit path. MessageValidator and MessageForwarder share
 * MessageRepository.topSyncCompletedChats: the former adds a chat once a top sync reaches the
 * transcript's start, and the latter reports it.
 */
package app.messages.wrappers

import app.messages.MessageAction
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.flow.Flow
import app.messages.MessageMapper
import app.messages2.FormContextManager
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import config.ConfigFlags
import config.TimeUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messagestore.MessageRepository
import messagestore.MessagesRemoteSource

/*
 * The chat view model calls these use cases as functions (`useCase(args)`); their Java classes
 * name the call after what it does and return an untyped result. Each operator hands the call on
 * to that method unchanged and gives the result the type the view model reads.
 */

/** The messages of a conversation (all, or those of one type) as a flow of lists. */
@Suppress("UNCHECKED_CAST")
operator fun MessageFetcher.invoke(
    acknowledgementKey: String?,
    chatId: String?,
    messageType: Message.e_2?
): SalesIQResult<Flow<List<Message?>>> =
    fetchMessage(acknowledgementKey, chatId, messageType) as SalesIQResult<Flow<List<Message?>>>

/** Stores the message in the local store (the flag as the Java method takes it). */
suspend operator fun MessageUploader.invoke(message: Message, isRetry: Boolean): Any? =
    syncMessage(message, isRetry)

/** The view model's deleteMessage(chatId, messageType) call, handed on to the local store through [MessageSender.retryMessage]. */
suspend operator fun MessageSender.invoke(chatId: String, messageType: Message.e_2): Any? =
    retryMessage(chatId, messageType)

/** Whether the message action is enabled. */
@Suppress("UNCHECKED_CAST")
operator fun MessageActionChecker.invoke(messageAction: MessageAction): SalesIQResult<Boolean> =
    canPerformAction(messageAction) as SalesIQResult<Boolean>

/** Sets the stored status of the chat's message. */
operator fun MessageExporter.invoke(chatId: String, messageId: String, status: Message.d_2) =
    updateMessageStatus(chatId, messageId, status)

/** Stores the message's new extras. */
operator fun MessageArchiver.invoke(messageId: String, extras: Message.Extras?) =
    updateMessageExtras(messageId, extras)

/** Cancels the upload of the chat's message. */
operator fun MessageSorter.invoke(chatId: String, messageId: String) =
    cancelMessageTransfer(chatId, messageId)

/** The chat's last message from an operator, or none. */
@Suppress("UNCHECKED_CAST")
operator fun MessageHistoryLoader.invoke(acknowledgementKey: String?, chatId: String?): SalesIQResult<Message?> =
    getLastMessage(acknowledgementKey, chatId) as SalesIQResult<Message?>

/*
 * The remaining use cases of the chat screen's view model. Their Java classes hold only the
 * messages repository, so each operator does the work here: the local store
 * (messagestore.MessageRepository) for the stored messages, the messages' REST calls
 * (messagestore.MessagesRemoteSource) for what the server must see.
 */

/** The chat's messages whose upload is under way (status Uploading), as a flow. */
operator fun MessagePinner.invoke(chatId: String): Flow<List<Message>> =
    messagesRepository.localStore.fetchMessagesWithStatus(chatId, Message.d_2.Uploading)

/** The chat's oldest ([ScrollTarget.Top]) or newest stored message. */
suspend operator fun MessageReactor.invoke(acknowledgementKey: String?, chatId: String?, target: ScrollTarget): SalesIQResult<Message?> =
    withContext(Dispatchers.IO) {
        // Only Top asks for the oldest message; every other target, LoadMore included, reads the
        // newest.
        messagesRepository.localStore.fetchEdgeMessage(acknowledgementKey, chatId, target == ScrollTarget.Top)
    }

/** Marks the message read by the visitor in the local store. */
suspend operator fun MessageRestorer.invoke(acknowledgementKey: String?, messageId: String): SalesIQResult<Unit> =
    withContext(Dispatchers.IO) {
        // Any exception from the store comes back as an error result instead of being thrown to
        // the caller; success carries Unit.
        runCatching { messagesRepository.localStore.markMessageRead(acknowledgementKey, messageId) }
            .fold({ SalesIQResult(Unit) }, { SalesIQResult.error(it) })
    }

/**
 * Stores the messages (a sync's result); [receivedDate] is when the caller got them, the rows
 * keep their own times.
 */
suspend operator fun MessageFilter.invoke(messages: List<Message>?, receivedDate: Long?) {
    // Without a visitor id the empty string is passed, and toEntity then leaves right alignment to
    // each message's own flag.
    val visitorId = LiveChatUtil.getAnnonID() ?: ""
    // A null list stores nothing; otherwise the rows are written one by one, in list order.
    messages?.forEach { message ->
        messagesRepository.localStore.syncMessage(MessageMapper.toEntity(message, AppConfig.gson, visitorId), false)
    }
}

/**
 * The chat's messages left as sending or uploading with no upload job running for them (one
 * that ended with the process, say) can no longer finish: they are marked failed, so the chat
 * offers to send them again.
 */
suspend operator fun MessageBookmarker.invoke(acknowledgementKey: String?, chatId: String?) {
    // The given chat id wins. Otherwise the chat is looked up by acknowledgement key, and if
    // neither yields an id nothing is changed.
    val chat = chatId ?: LiveChatUtil.getChatFromConvID(acknowledgementKey)?.chid ?: return
    withContext(Dispatchers.IO) {
        val store = messagesRepository.localStore
        store.fetchMessagesWithStatuses(chat, listOf(Message.d_2.Sending, Message.d_2.Uploading)).forEach { message ->
            if (ConfigFlags.uploadJobs[chat + "_" + message.id]?.isActive != true) {
                store.updateMessageStatus(chat, message.id, Message.d_2.Failure)
            }
        }
    }
}

/**
 * The chat's sync state: more messages wait below while some saved messages are not synced yet;
 * every message above was received once a top sync reached the transcript's start.
 */
suspend operator fun MessageForwarder.invoke(chatId: String?): SalesIQResult<MessageSyncData?> {
    // A missing chat id is a success with no data, not an error.
    if (chatId == null) return SalesIQResult(null)
    val unSynced = ConversationsLocalDataSource.getInstance().getUnSyncedTimeList(chatId)
    if (!unSynced.isSuccess) return SalesIQResult(unSynced.error!!)
    // hasMoreDataAvailableAtBottom is true while any unsynced time is listed for the chat. The top
    // flag holds only after MessageValidator added the chat to the shared set.
    return SalesIQResult(
        MessageSyncData(
            hasMoreDataAvailableAtBottom = !unSynced.data.isNullOrEmpty(),
            isAllMessagesReceivedFromTop = MessageRepository.topSyncCompletedChats.contains(chatId)
        )
    )
}

/**
 * Shows a pre-chat form message in the chat: stored as a sent message from the form
 * ("form_sender") with the form message's text, field name and input card (a name, e-mail or phone
 * card is the input row of its kind), at the current time; [isRead] marks it as already seen. The
 * chat's conversation is the one the ongoing form context asks on
 * (OngoingConversationContextAcknowledgementKey, which the draft reload reads).
 */
suspend operator fun MessageSnapshot.invoke(chat: SalesIQChat, formMessage: Form.Message, isRead: Boolean): SalesIQResult<Message> {
    // Nothing is written for a chat without a chat id.
    val chatId = chat.chid ?: return SalesIQResult.error(IllegalStateException("the chat has no chat id"))
    // This one reading serves as the message's id, uid, client time and server time.
    val now = TimeUtil.currentTime()
    val inputCard = formMessage.meta?.inputCard
    // A form message without an input card, or with a card of another type, is shown as plain
    // text.
    val messageType = when (inputCard?.type) {
        Form.Message.Meta.InputCard.Type.VisitorName -> Message.e_2.WidgetInputName
        Form.Message.Meta.InputCard.Type.VisitorEmail -> Message.e_2.WidgetInputEmail
        Form.Message.Meta.InputCard.Type.VisitorPhone -> Message.e_2.WidgetInputTelephone
        else -> Message.e_2.Text
    }
    // The card's type is kept by its enum name, for example VisitorEmail is stored as
    // "VisitorEmail".
    val card = inputCard?.let { Message.Meta.InputCard(type = it.type?.name, placeholder = it.placeholder) }
    val message = Message(
        acknowledgementKey = chat.convID, conversationId = chat.visitorid, chatId = chatId,
        messageType = messageType, status = Message.d_2.Sent, id = now.toString(), uniqueID = now.toString(),
        contentResId = null, content = formMessage.text, formJson = null, clientTime = now, serverTime = now,
        sender = "form_sender", senderName = null, displayName = null, rChatId = chat.rchatid,
        meta = Message.Meta(fieldName = formMessage.meta?.fieldName, inputCard = card, isSkippable = formMessage.meta?.isSkippable),
        isBot = false, isRead = isRead
    )
    // The key is saved only when the chat has a conversation id, and before the row is written, so
    // it is set even if the write then fails.
    chat.convID?.let { PreferenceReader.putStringPreference(PreferenceKey.OngoingConversationContextAcknowledgementKey, it).apply(false) }
    return runCatching {
        // The empty visitor id keeps toEntity from right-aligning the form's message by sender.
        messagesRepository.localStore.syncMessage(MessageMapper.toEntity(message, AppConfig.gson, ""), false)
    }.fold({ SalesIQResult(message) }, { SalesIQResult.error(it) })
}

/**
 * The visitor's new message: stored as sending, then sent; the stored copy ends as sent or
 * failed. With [editMessage] the text replaces that sent message's instead (editSentMessage); a
 * [file] is uploaded as a file message (FormContextManager.build). An attachment without a file
 * has no REST call in this tree, so it fails.
 */
suspend operator fun MessageFactory.invoke(
    acknowledgementKey: String?,
    chatId: String,
    visitorId: String,
    clientMessageId: String,
    replyMessageId: String?,
    editMessage: Message?,
    content: String?,
    messageType: Message.e_2,
    attachment: Message.Attachment?,
    extras: Message.Extras?,
    respondedMessage: Message.RespondedMessage?,
    file: File?
): SalesIQResult<Message> {
    // An edit writes no new row; a null text is sent as an empty one.
    if (editMessage != null) {
        return editSentMessage(messagesRepository, editMessage, content ?: "")
    }
    // A file goes wholly to build with a one-element list; everything below runs only without a
    // file.
    if (file != null) {
        return messagesRepository.build(
            chatId, null, null, null, clientMessageId, content, messageType, attachment, extras, respondedMessage, listOf(file), null, false, true
        )
    }
    val store = messagesRepository.localStore
    // The chat is looked up by chat id first, then by acknowledgement key. If neither is found,
    // the conversation and rChat ids stay null.
    val chat = LiveChatUtil.getChatWithAnyId(chatId) ?: LiveChatUtil.getChatWithAnyId(acknowledgementKey)
    val now = TimeUtil.currentTime()
    // serverTime stays 0 until the server answers. The reply target is read from the store by its
    // id, so an id the store lacks gives a null replyTo.
    val message = Message(
        acknowledgementKey = acknowledgementKey ?: chat?.convID, conversationId = chat?.visitorid, chatId = chatId,
        messageType = messageType, status = if (file != null || attachment != null) Message.d_2.Uploading else Message.d_2.Sending,
        id = clientMessageId, uniqueID = clientMessageId, contentResId = null, content = content, formJson = null,
        clientTime = now, serverTime = 0L, sender = visitorId, senderName = null, displayName = null,
        rChatId = chat?.rchatid, attachment = attachment, respondedMessage = respondedMessage, isBot = false,
        replyTo = replyMessageId?.let { withContext(Dispatchers.IO) { store.fetchMessageById(chatId, it) } },
        extras = extras, isRightAligned = true
    )
    // The row is written before any network call, so the chat shows the message at once.
    store.syncMessage(MessageMapper.toEntity(message, AppConfig.gson, visitorId), false)
    if (file != null || attachment != null) {
        // An attachment without a file is marked failed straight away, because no send follows.
        withContext(Dispatchers.IO) { store.updateMessageStatus(chatId, clientMessageId, Message.d_2.Failure) }
        return SalesIQResult.error(UnsupportedOperationException("no REST call for uploading a file"))
    }
    // sendStoredMessage writes the row again, as Sending, before the server call.
    return sendStoredMessage(messagesRepository, message)
}

/** Sends a failed (or stuck) message again; [onSuccess] gets the sent message. */
suspend operator fun MessageCache.invoke(message: Message, onSuccess: ((Message) -> Unit)?): SalesIQResult<Message> {
    // The message is stored again as Sending first, so a failed row turns back to sending while
    // the request runs.
    val result = sendStoredMessage(messagesRepository, message)
    // onSuccess runs only for a successful result that carries a message.
    result.data?.takeIf { result.isSuccess }?.let { onSuccess?.invoke(it) }
    return result
}

/**
 * Sends the messages as one message: their texts, one a line, under the first message's uid;
 * every one of them ends as sent or failed with it.
 */
suspend operator fun MessageBatcher.invoke(
    acknowledgementKey: String?,
    chatId: String,
    visitorId: String,
    messages: List<Message>
): SalesIQResult<Message> {
    // An empty list is an error and changes no row.
    val first = messages.firstOrNull() ?: return SalesIQResult.error(IllegalArgumentException("no messages to send"))
    // Null texts are dropped, for example "hi", null and "there" become "hi\nthere". The combined
    // message keeps the first message's id, uid, type and meta.
    val combined = first.copy(content = messages.mapNotNull { it.content }.joinToString("\n"))
    // No row is stored for the combined message; the server alone sees it.
    val result = sendStoredMessage(messagesRepository, combined, store = false)
    val status = if (result.isSuccess) Message.d_2.Sent else Message.d_2.Failure
    withContext(Dispatchers.IO) {
        // Every original row takes the combined send's outcome, the first one included.
        messages.forEach { messagesRepository.localStore.updateMessageStatus(chatId, it.id, status) }
    }
    return result
}

/**
 * The visitor's answer to a pre-chat form question (or another context message) in the chat:
 * stored first when [storeMessage], sent when [sendToServer]; [isVisitorMessage] shows it on the
 * visitor's side.
 */
suspend operator fun MessageNotifier.invoke(
    acknowledgementKey: String?,
    chatId: String,
    content: String,
    clientMessageId: String,
    messageType: Message.e_2,
    storeMessage: Boolean,
    sendToServer: Boolean,
    isVisitorMessage: Boolean
): SalesIQResult<Message> {
    val chat = LiveChatUtil.getChatWithAnyId(chatId) ?: LiveChatUtil.getChatWithAnyId(acknowledgementKey)
    val visitorId = LiveChatUtil.getAnnonID() ?: ""
    val now = TimeUtil.currentTime()
    val message = Message(
        acknowledgementKey = acknowledgementKey ?: chat?.convID, conversationId = chat?.visitorid, chatId = chatId,
        messageType = messageType, status = Message.d_2.Sending, id = clientMessageId, uniqueID = clientMessageId,
        contentResId = null, content = content, formJson = null, clientTime = now, serverTime = 0L,
        sender = visitorId, senderName = null, displayName = null, rChatId = chat?.rchatid, isBot = false,
        isRightAligned = isVisitorMessage
    )
    // A message not sent to the server is stored directly as Sent, and only when storeMessage is
    // set. With both flags false, nothing is written and the built message is returned.
    if (!sendToServer) {
        return runCatching {
            if (storeMessage) {
                messagesRepository.localStore.syncMessage(
                    MessageMapper.toEntity(message.copy(status = Message.d_2.Sent), AppConfig.gson, visitorId), false
                )
            }
        }.fold({ SalesIQResult(message) }, { SalesIQResult.error(it) })
    }
    // storeMessage decides only whether the Sending row is written first; the status update after
    // the send always runs.
    return sendStoredMessage(messagesRepository, message, store = storeMessage)
}

/**
 * Fetches the chat's transcript from the server and stores its messages: older than the oldest
 * stored one for a [ScrollTarget.Top] sync, else the latest page (after [fromTime] when given), so
 * that messages missed while the device was away are stored too; a message the chat already holds
 * (by its uid) is not stored again. A top sync that gets fewer than a page marks the chat's
 * transcript as complete from the top. The data is the number of messages fetched.
 */
suspend operator fun MessageValidator.invoke(
    conversationId: String?,
    destinationDepartmentId: String?,
    chatId: String,
    acknowledgementKey: String?,
    failureMessage: String?,
    nextChatId: Long?,
    fromTime: Long?,
    isRequestForPastChat: Boolean,
    syncType: ScrollTarget,
    isTranscriptRequestFromChild: Boolean
): SalesIQResult<Int> {
    // The chat is looked up by chat id, then conversation id, then acknowledgement key.
    val chat = LiveChatUtil.getChatWithAnyId(chatId) ?: LiveChatUtil.getChatWithAnyId(conversationId)
        ?: LiveChatUtil.getChatWithAnyId(acknowledgementKey)
    // The chat's visitorid serves as the server's conversation id. Without one, the caller's
    // failureMessage becomes the error when it is given.
    val serverConversationId = chat?.visitorid
        ?: return SalesIQResult.error(IllegalStateException(failureMessage ?: "the chat has no conversation on the server yet"))
    val store = messagesRepository.localStore
    // A LoadMore sync asks for the page older than the time it names (nextChatId: the oldest message's time).
    val top = syncType == ScrollTarget.Top || syncType == ScrollTarget.LoadMore
    // For Top and LoadMore this is the oldest stored message, otherwise the newest.
    val edge = withContext(Dispatchers.IO) { store.fetchEdgeMessage(acknowledgementKey, chatId, top).data }
    // For LoadMore a given nextChatId is used as the bound. Otherwise the edge message's server
    // time is used, but a time of 0 (a message the server has not confirmed) gives no bound at
    // all.
    val edgeTime = nextChatId.takeIf { syncType == ScrollTarget.LoadMore } ?: edge?.serverTime?.takeIf { it > 0L }
    // A top or LoadMore sync sends no fromTime and asks for messages before edgeTime. Any other
    // sync sends fromTime and no older-than bound.
    val result = MessagesRemoteSource.fetchMessages(
        serverConversationId,
        if (top) null else fromTime,
        if (top) edgeTime else null,
        TRANSCRIPT_PAGE_SIZE
    )
    // A failed request returns before any row is written.
    if (!result.isSuccess) return SalesIQResult(result.error!!)
    val maps = result.data.orEmpty()
    // Stored messages are looked up by uid through the chat message handler's sender, not through
    // the local store.
    val repository = app.chat.message2.ChatMessageHandler.getInstance().messageSender
    maps.forEach { map ->
        val entity = app.messages.MessageFactory.createMessageEntity(map, chat.rchatid, null, chat)
        // A message the chat already holds (by its uid, as the visitor's own are kept) is the
        // same message: it is marked sent with the server's time rather than stored again.
        val stored = repository.getMessage(acknowledgementKey = null, chatId = entity.chatId, messageId = null, messageUid = entity.messageUid).data
        if (stored != null) {
            // The matched row is marked sent and takes the server's time for the message.
            repository.updateMessage(entity.chatId, entity.messageUid, true, entity.time.serverTime)
        } else {
            // Messages the chat does not hold yet are stored as new rows.
            store.syncMessage(entity, false)
        }
    }
    // With pages of 100, a top sync that gets 37 messages marks the chat complete. One that gets
    // exactly 100 does not, so a later top sync must come back short before the chat is marked.
    if (top && maps.size < TRANSCRIPT_PAGE_SIZE) MessageRepository.topSyncCompletedChats.add(chatId)
    // The count covers both the updated and the newly stored messages.
    return SalesIQResult(maps.size)
}

/** The most messages one transcript request asks for. */
private const val TRANSCRIPT_PAGE_SIZE = 100

/**
 * A check of whether the feedback of a chat may no longer be given: with the duration checked,
 * feedback expires once the chat's last activity lies longer ago than the validity the app set
 * (PreferenceKey.FeedbackValidityDuration, in days); without a validity it never expires.
 */
operator fun MessageCleaner.invoke(): SalesIQResult<(Boolean, String) -> Boolean> =
    SalesIQResult { checkDuration: Boolean, chatId: String ->
        val validityDays = PreferenceReader.readLongPreference(PreferenceKey.FeedbackValidityDuration)
        // Without the duration check, or with no positive validity set, the check always answers
        // false.
        if (!checkDuration || validityDays <= 0L) {
            false
        } else {
            // An unknown chat or a missing last-message time reads as 0, which never counts as
            // expired.
            val lastActivity = LiveChatUtil.getChat(chatId)?.lastmsgtime ?: 0L
            // The validity in days is turned into milliseconds: 2 days give 2 × 24 × 60 × 60 ×
            // 1000 = 172,800,000. Feedback expires only when the last activity lies further back
            // than that.
            lastActivity > 0L && TimeUtil.currentTime() - lastActivity > validityDays * 24L * 60L * 60L * 1000L
        }
    }

/** Deletes the chat's feedback messages once its feedback expired. */
suspend operator fun MessageReporter.invoke(chatId: String) {
    // The expiry check comes from a MessageCleaner built on the same repository. A missing check
    // function, or any answer other than true, reads as not expired.
    val expired = MessageCleaner(messagesRepository).invoke().data?.invoke(true, chatId) == true
    if (expired) {
        // The store call runs, with the Feedback type, only for an expired chat.
        withContext(Dispatchers.IO) { messagesRepository.localStore.retryMessage(chatId, Message.e_2.Feedback) }
    }
}

/**
 * Sends a message of the visitor to the chat's conversation on the server; the stored copy (made
 * here first when [store]) is sending meanwhile and sent or failed after. Without a conversation
 * on the server the send fails.
 */
private suspend fun sendStoredMessage(repository: FormContextManager, message: Message, store: Boolean = true): SalesIQResult<Message> {
    val localStore = repository.localStore
    val visitorId = LiveChatUtil.getAnnonID() ?: ""
    // With store false the caller has already written the row itself, or wants none.
    if (store) {
        localStore.syncMessage(MessageMapper.toEntity(message.copy(status = Message.d_2.Sending), AppConfig.gson, visitorId), false)
    }
    val chat = LiveChatUtil.getChatWithAnyId(message.chatId) ?: LiveChatUtil.getChatWithAnyId(message.acknowledgementKey)
    // When no chat is found, the server conversation id falls back to the one the message carries.
    val serverConversationId = chat?.visitorid ?: message.conversationId
    // The checks run in order: no conversation id, then no network. Either one fails the send
    // without a request. Otherwise the text is sent (null as empty), with the type string, meta
    // and responded message as JSON trees, and the reply target's uid.
    val result = if (serverConversationId == null) {
        SalesIQResult.error(IllegalStateException("the chat has no conversation on the server yet"))
    } else if (!AppConfig.isSendAllowed()) {
        // The device has no network: the message stays failed until it is sent again.
        SalesIQResult.error(java.io.IOException("the device is offline"))
    } else {
        MessagesRemoteSource.sendMessage(
            serverConversationId, message.content ?: "", message.uniqueID, message.messageType.stringValue,
            message.meta?.let { AppConfig.gson.toJsonTree(it) }, message.respondedMessage?.let { AppConfig.gson.toJsonTree(it) },
            message.replyTo?.uniqueID
        )
    }
    val status = if (result.isSuccess) Message.d_2.Sent else Message.d_2.Failure
    // The outcome is written to the row even when this call stored nothing, so rows the caller
    // wrote take Sent or Failure too.
    withContext(Dispatchers.IO) { localStore.updateMessageStatus(message.chatId, message.id, status) }
    // On success the returned copy carries Sent; a failure passes on the request's own error.
    return if (result.isSuccess) SalesIQResult(message.copy(status = status)) else SalesIQResult(result.error!!)
}

/**
 * Changes the text of the visitor's sent message on the server (by its uid), then the stored
 * copy: the new text, marked edited at the server's time. The stored copy is left as it was
 * when the server refuses.
 */
private suspend fun editSentMessage(repository: FormContextManager, message: Message, content: String): SalesIQResult<Message> {
    val chat = LiveChatUtil.getChatWithAnyId(message.chatId) ?: LiveChatUtil.getChatWithAnyId(message.acknowledgementKey)
    val serverConversationId = chat?.visitorid ?: message.conversationId
        ?: return SalesIQResult.error(IllegalStateException("the chat has no conversation on the server yet"))
    // The server finds the message by its uid, not by the local id.
    val result = MessagesRemoteSource.editMessage(serverConversationId, message.uniqueID, content)
    // When the server refuses, the stored copy is left untouched.
    if (!result.isSuccess) return SalesIQResult(result.error!!)
    // The server's edited_time is used when it is above 0; otherwise the local current time is
    // used.
    val editedTime = LiveChatUtil.getLong(result.data?.get("edited_time")).takeIf { it > 0L } ?: TimeUtil.currentTime()
    val edited = message.copy(content = content, isEdited = true, editedTime = editedTime)
    withContext(Dispatchers.IO) {
        // The edited copy is written back through syncMessage with the visitor id, so right
        // alignment by sender is kept.
        repository.localStore.syncMessage(MessageMapper.toEntity(edited, AppConfig.gson, LiveChatUtil.getAnnonID() ?: ""), false)
    }
    return SalesIQResult(edited)
}
