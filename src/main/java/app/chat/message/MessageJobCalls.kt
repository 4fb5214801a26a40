/*
 * Extension functions that give the message jobs one-call access to the local message store and
 * the conversations store, turning domain Message objects into stored entities on the way in and
 * back into Message objects on the way out. Writes map each Message through MessageMapper with the
 * shared Gson and the current anonymous visitor id. Reads wrap their data or error in a result
 * object instead of throwing.
 */
package app.chat.message

import app.messages.MessageMapper
import app.messages.wrappers.MessageCounter
import app.messages.wrappers.MessageFilter
import app.messages2.FormContextManager
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.io.File

/*
 * The calls that MessageUtils' message jobs (DeleteMessageJob, FetchChatInfoJob,
 * FindQuestionMessageJob, MessageDelayJob and the Update...Jobs) make on the messages repository
 * and its use cases, in the form they make them; each hands on to the local stores.
 */

/** The messages' local store. */
internal fun FormContextManager.getLocalStore(): messagestore.MessageRepository = localStore

/** Deletes the local copy of the message's file (a downloaded or sent attachment), if there is one. */
internal suspend fun FormContextManager.deleteLocalFiles(chatId: String, messageId: String) {
    // The lookup and the file deletion both block, so they run on the IO dispatcher. An unknown
    // message, or one with no local path, deletes nothing, and delete's boolean result is ignored.
    withContext(Dispatchers.IO) {
        localStore.fetchMessageById(chatId, messageId)?.getLocalFilePath()?.let { File(it).delete() }
    }
}

/**
 * The temporary id the chat had before the server gave it its chat id: its acknowledgement key
 * (CONVID); null data when the chat is not stored.
 */
internal fun FormContextManager.getTempChatId(chatId: String): SalesIQResult<String?> =
    try {
        SalesIQResult(ConversationsLocalDataSource.getInstance().getChat(chatId)?.convID)
    } catch (e: Exception) {
        // Any exception from the chat lookup becomes an error result, so callers check the result
        // rather than catch.
        SalesIQResult.error(e)
    }

/** Stores the messages; with [replace] a stored copy (same chat and message id) is replaced. */
internal suspend fun FormContextManager.saveMessages(messages: List<Message>, replace: Boolean) {
    // The visitor id is read once and shared by every message in the batch.
    val visitorId = LiveChatUtil.getAnnonID() ?: ""
    messages.forEach { localStore.insertMessage(MessageMapper.toEntity(it, AppConfig.gson, visitorId), replace) }
}

/**
 * The chat's stored messages (by chat id or acknowledgement key), only those of [messageType]
 * when one is given, oldest first, read again whenever they change.
 */
internal fun MessageCounter.fetchMessage(chatId: String?, acknowledgementKey: String?, messageType: Message.e_2?): SalesIQResult<Flow<List<Message>>> {
    val store = messagesRepository.localStore
    val result = store.fetchMessage(acknowledgementKey, chatId, messageType)
    // Only the flow is converted: each list the store emits is mapped row by row to Message, a
    // null flow stays null, and withData keeps the rest of the result.
    return result.withData(result.data?.map { rows -> rows.map { store.toMessage(it) } })
}

/** Stores the message as the chat has it (sent again when [isRetry]). */
internal suspend fun MessageFilter.syncMessage(message: Message, isRetry: Boolean): SalesIQResult<Unit> {
    val visitorId = LiveChatUtil.getAnnonID() ?: ""
    return messagesRepository.localStore.syncMessage(MessageMapper.toEntity(message, AppConfig.gson, visitorId), isRetry)
}
