/*
 * Wraps a lazily built messagestore.MessageRepository in suspend functions that run its queries
 * and statements on Dispatchers.IO. Lookups use filters of the form "? IS NULL OR column = ?",
 * whose arguments idArgs builds from the ids, so a null id removes that filter. read turns a row,
 * a missing row or a thrown exception into a result object. updateReadStatus reads a message's
 * server time before its update and uses it as the cutoff. The store is built on first use, so the
 * init provider's application must be non-null by then.
 */
package repository

import app.messages.MessageSqlQuery
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messagestore.MessageRepository.Companion.idArgs

/**
 * The messages' local store as the realtime handlers see it (ChatMessageHandler's message store,
 * the chat sync jobs): it writes message rows through the messages' store
 * (messagestore.MessageRepository) on the SDK's Room database, off the main thread. One instance
 * serves the process ([lock], [instance]).
 */
class MessageRepository {

    /** The messages' store that reads and writes the messages table. */
    private val store by lazy { messagestore.MessageRepository(MobilistenInitProvider.application()!!) }

    /**
     * Stores the message row: with replace, a stored row of the same chat and message id is
     * replaced (the DAO's insert); otherwise a stored row is kept and the new one dropped (its
     * upsert, INSERT OR IGNORE).
     */
    suspend fun insertMessage(entity: MessageEntity, replace: Boolean) = store.insertMessage(entity, replace)

    /**
     * The stored message that matches every id given (a null id matches any): its acknowledgement
     * key, chat id, message id and message uid. The result holds null when none is stored.
     */
    suspend fun getMessage(
        acknowledgementKey: String?,
        chatId: String?,
        messageId: String?,
        messageUid: String?
    ): SalesIQResult<MessageEntity> = getMessage(acknowledgementKey, chatId, null, messageUid, messageId)

    /**
     * The stored message of the chat that matches every id given (a null id matches any): its
     * acknowledgement key, chat id, r_chat_id, message uid and message id. The result holds null
     * when none is stored.
     */
    suspend fun getMessage(
        acknowledgementKey: String?,
        chatId: String?,
        rChatId: String?,
        messageUid: String?,
        messageId: String?
    ): SalesIQResult<MessageEntity> = read {
        // The four-id overload arrives here with rChatId null and its message id and uid reordered
        // to match this signature. With no ORDER BY, which of several matching rows comes back is
        // left to SQLite.
        store.queryEntities(
            "SELECT * FROM messages WHERE (? IS NULL OR acknowledgement_key = ?) AND (? IS NULL OR chat_id = ?)" +
                " AND (? IS NULL OR r_chat_id = ?) AND (? IS NULL OR message_uid = ?) AND (? IS NULL OR message_id = ?) LIMIT 1",
            idArgs(acknowledgementKey, chatId, rChatId, messageUid, messageId)
        ).firstOrNull()
    }

    /**
     * The chat's newest stored message by server time (by conversation id and chat id; a null id
     * matches any); with [fromOperator] only a message not sent by this visitor counts. The result
     * holds null when none is stored (MessageLookupCoroutine checks a message's predecessor by it).
     */
    suspend fun getLatestMessage(conversationId: String?, chatId: String?, fromOperator: Boolean): SalesIQResult<MessageEntity> = read {
        // With both ids null every stored message competes for newest; latestEntity gets the
        // column to order by and the fromOperator flag.
        store.latestEntity(
            "(? IS NULL OR conversation_id = ?) AND (? IS NULL OR chat_id = ?)", "server_time", idArgs(conversationId, chatId), fromOperator
        )
    }

    /**
     * Marks the chat's message (by its uid) deleted or not, with the time of the deletion: the row
     * stays and its body is cleared (the DAO's statement 6).
     */
    suspend fun updateDeletedStatus(chatId: String, messageUid: String, isDeleted: Boolean, deletedTime: Long) = write {
        // The arguments follow statement 6's placeholders: the flag as 1 or 0, the deletion time,
        // the chat id, then the uid.
        store.runStatement(MessageSqlQuery(store.database, 6), listOf(if (isDeleted) 1L else 0L, deletedTime, chatId, messageUid))
    }

    /**
     * Ends the typing state of the chat's message (its is_typing becomes false), so the message
     * shows as sent; [onCleared], when given, runs after the update.
     */
    suspend fun clearTyping(chatId: String, messageId: String, onCleared: (() -> Unit)?) {
        // When no row matches, nothing is updated and onCleared still runs.
        write { store.runStatement("UPDATE messages SET is_typing = 0 WHERE chat_id = ? AND message_id = ?", listOf(chatId, messageId)) }
        // This runs after write has returned, so it runs on the caller's dispatcher rather than on
        // IO.
        onCleared?.invoke()
    }

    /**
     * Marks the sent messages of the chat (by chat id, or by conversation id; a null one selects
     * nothing) read, or not, up to the message [messageUid]: that message and every sent one at or
     * before its server time (the DAO's statement 11).
     */
    suspend fun updateReadStatus(chatId: String?, conversationId: String?, messageUid: String, isRead: Boolean) {
        // The lookup ignores conversationId, and with chatId null it matches the uid in any chat.
        // A missing message or time, or a failed read, gives a cutoff of 0; a message stored at
        // server time 1700 makes 1700 the cutoff.
        val cutoff = getMessage(null, chatId, null, messageUid).data?.time?.serverTime ?: 0L
        write {
            // Arguments in placeholder order: the read flag as 1 or 0, idArgs of the chat and
            // conversation ids, the Sent status's ordinal, the uid and the cutoff.
            store.runStatement(
                MessageSqlQuery(store.database, 11),
                listOf(if (isRead) 1L else 0L) + idArgs(chatId, conversationId) + listOf(Message.d_2.Sent.ordinal.toLong(), messageUid, cutoff)
            )
        }
    }

    /** Deletes the chat's stored message of that message id (the DAO's statement 2). */
    suspend fun deleteMessage(chatId: String, messageId: String) = write { store.deleteMessage(chatId, messageId) }

    /** Stores the message row, as [insertMessage] does (the chat actions' name for it). */
    suspend fun saveMessage(entity: MessageEntity, replace: Boolean) = insertMessage(entity, replace)

    /**
     * The visitor's own message as the server echoed it (matched by its uid within the chat):
     * sent (or not) and stamped with the server's time.
     */
    suspend fun updateMessage(chatId: String, messageUid: String, isSent: Boolean, serverTime: Long) = write {
        // The status is stored as the enum's ordinal, so reordering Message.d_2's values changes
        // what stored rows mean. The server time is written whether the message was sent or
        // failed.
        store.runStatement(
            "UPDATE messages SET status = ?, server_time = ? WHERE chat_id = ? AND message_uid = ?",
            listOf((if (isSent) Message.d_2.Sent else Message.d_2.Failure).ordinal.toLong(), serverTime, chatId, messageUid)
        )
    }

    /**
     * The chat's time moves to [time] (the server's time of an accepted transfer or forward): its
     * conversation's last activity. [isAccepted] tells that the chat was accepted.
     */
    suspend fun updateChatTime(chatId: String, time: Long, isAccepted: Boolean) {
        // Runs on the caller's dispatcher rather than through write, and sets the last modified
        // time of the chat's conversation to time.
        com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource.getInstance()
            .updateLastModifiedTime(chatId, time)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: MessageRepository? = null
    }

    /** Runs the store's update off the main thread. */
    private suspend fun write(update: () -> Unit) = withContext(Dispatchers.IO) { update() }

    /** Reads one stored message off the main thread; a failed read is a failed result. */
    private suspend fun read(query: () -> MessageEntity?): SalesIQResult<MessageEntity> = withContext(Dispatchers.IO) {
        try {
            // A null row is still a successful result; callers read its null data as not found, as
            // updateReadStatus does.
            SalesIQResult(query())
        } catch (e: Exception) {
            // Any Exception from the query becomes a failed result instead of propagating to the
            // calling coroutine.
            SalesIQResult.error(e)
        }
    }
}
