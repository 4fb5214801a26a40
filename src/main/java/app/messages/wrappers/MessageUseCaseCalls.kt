package app.messages.wrappers

import app.messages.MessageAction
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.flow.Flow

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
