package repository

import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import app.messages.MessageDao
import app.messages.MessageSqlQuery
import app.messages.MessageWriteCallable
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The messages' local store as the realtime handlers see it (ChatMessageHandler's message store,
 * the chat sync jobs): it writes message rows through the messages table's DAO on the SDK's Room
 * database. One instance serves the process ([lock], [instance]).
 */
class MessageRepository {

    /** The messages table's DAO. */
    private val dao by lazy { MobilistenDatabase.getInstance(MobilistenInitProvider.application()!!).messageDao() }

    /**
     * Stores the message row: with replace, a stored row of the same chat and message id is
     * replaced (the DAO's insert); otherwise a stored row is kept and the new one dropped (its
     * upsert, INSERT OR IGNORE).
     */
    suspend fun insertMessage(entity: MessageEntity, replace: Boolean) {
        withContext(Dispatchers.IO) {
            MessageWriteCallable(dao, entity, if (replace) 0 else 1).call()
        }
    }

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
    ): SalesIQResult<MessageEntity> = withContext(Dispatchers.IO) {
        val ids = listOf(acknowledgementKey, chatId, rChatId, messageUid, messageId)
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE (? IS NULL OR acknowledgement_key = ?) AND (? IS NULL OR chat_id = ?)" +
                " AND (? IS NULL OR r_chat_id = ?) AND (? IS NULL OR message_uid = ?) AND (? IS NULL OR message_id = ?) LIMIT 1",
            ids.size * 2
        )
        ids.forEachIndexed { i, id ->
            if (id == null) {
                query.bindNull(1 + 2 * i)
                query.bindNull(2 + 2 * i)
            } else {
                query.bindString(1 + 2 * i, id)
                query.bindString(2 + 2 * i, id)
            }
        }
        try {
            val entity = dao.database.query(query).use { cursor ->
                if (cursor.moveToFirst()) MessageDao.readMessageEntity(dao, cursor) else null
            }
            SalesIQResult(entity)
        } catch (e: Exception) {
            SalesIQResult.error(e)
        } finally {
            query.release()
        }
    }

    /**
     * The chat's newest stored message by server time (by conversation id and chat id; a null id
     * matches any); with [fromOperator] only a message not sent by this visitor counts. The result
     * holds null when none is stored (MessageLookupCoroutine checks a message's predecessor by it).
     */
    suspend fun getLatestMessage(conversationId: String?, chatId: String?, fromOperator: Boolean): SalesIQResult<MessageEntity> =
        withContext(Dispatchers.IO) {
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM messages WHERE (? IS NULL OR conversation_id = ?) AND (? IS NULL OR chat_id = ?)" +
                    " AND (? = 0 OR sender IS NOT ?) ORDER BY server_time DESC LIMIT 1",
                6
            )
            listOf(conversationId, chatId).forEachIndexed { i, id ->
                if (id == null) {
                    query.bindNull(1 + 2 * i)
                    query.bindNull(2 + 2 * i)
                } else {
                    query.bindString(1 + 2 * i, id)
                    query.bindString(2 + 2 * i, id)
                }
            }
            query.bindLong(5, if (fromOperator) 1L else 0L)
            val visitorId = LiveChatUtil.getAnnonID()
            if (visitorId == null) query.bindNull(6) else query.bindString(6, visitorId)
            try {
                val entity = dao.database.query(query).use { cursor ->
                    if (cursor.moveToFirst()) MessageDao.readMessageEntity(dao, cursor) else null
                }
                SalesIQResult(entity)
            } catch (e: Exception) {
                SalesIQResult.error(e)
            } finally {
                query.release()
            }
        }

    /**
     * Marks the chat's message (by its uid) deleted or not, with the time of the deletion: the row
     * stays and its body is cleared (the DAO's statement 6).
     */
    suspend fun updateDeletedStatus(chatId: String, messageUid: String, isDeleted: Boolean, deletedTime: Long) {
        withContext(Dispatchers.IO) {
            val statement = MessageSqlQuery(dao.database, 6)
            update(statement) { bound ->
                bound.bindLong(1, if (isDeleted) 1L else 0L)
                bound.bindLong(2, deletedTime)
                bound.bindString(3, chatId)
                bound.bindString(4, messageUid)
            }
        }
    }

    /**
     * Ends the typing state of the chat's message (its is_typing becomes false), so the message
     * shows as sent; [onCleared], when given, runs after the update.
     */
    suspend fun clearTyping(chatId: String, messageId: String, onCleared: (() -> Unit)?) {
        withContext(Dispatchers.IO) {
            val statement = object : SharedSQLiteStatement(dao.database) {
                override fun createQuery(): String =
                    "UPDATE messages SET is_typing = 0 WHERE chat_id = ? AND message_id = ?"
            }
            update(statement) { bound ->
                bound.bindString(1, chatId)
                bound.bindString(2, messageId)
            }
        }
        onCleared?.invoke()
    }

    /**
     * Marks the sent messages of the chat (by chat id, or by conversation id; a null one selects
     * nothing) read, or not, up to the message [messageUid]: that message and every sent one at or
     * before its server time (the DAO's statement 11).
     */
    suspend fun updateReadStatus(chatId: String?, conversationId: String?, messageUid: String, isRead: Boolean) {
        val cutoff = getMessage(null, chatId, null, messageUid).data?.time?.serverTime ?: 0L
        withContext(Dispatchers.IO) {
            val statement = MessageSqlQuery(dao.database, 11)
            update(statement) { bound ->
                bound.bindLong(1, if (isRead) 1L else 0L)
                listOf(chatId, conversationId).forEachIndexed { i, id ->
                    if (id == null) {
                        bound.bindNull(2 + 2 * i)
                        bound.bindNull(3 + 2 * i)
                    } else {
                        bound.bindString(2 + 2 * i, id)
                        bound.bindString(3 + 2 * i, id)
                    }
                }
                bound.bindLong(6, Message.d_2.Sent.ordinal.toLong())
                bound.bindString(7, messageUid)
                bound.bindLong(8, cutoff)
            }
        }
    }

    /** Deletes the chat's stored message of that message id (the DAO's statement 2). */
    suspend fun deleteMessage(chatId: String, messageId: String) {
        withContext(Dispatchers.IO) {
            val statement = MessageSqlQuery(dao.database, 2)
            update(statement) { bound ->
                bound.bindString(1, chatId)
                bound.bindString(2, messageId)
            }
        }
    }

    /** Stores the message row, as [insertMessage] does (the chat actions' name for it). */
    suspend fun saveMessage(entity: MessageEntity, replace: Boolean) = insertMessage(entity, replace)

    /**
     * The visitor's own message as the server echoed it (matched by its uid within the chat):
     * sent (or not) and stamped with the server's time.
     */
    suspend fun updateMessage(chatId: String, messageUid: String, isSent: Boolean, serverTime: Long) {
        withContext(Dispatchers.IO) {
            val statement = object : SharedSQLiteStatement(dao.database) {
                override fun createQuery(): String =
                    "UPDATE messages SET status = ?, server_time = ? WHERE chat_id = ? AND message_uid = ?"
            }
            update(statement) { bound ->
                bound.bindLong(1, (if (isSent) Message.d_2.Sent else Message.d_2.Failure).ordinal.toLong())
                bound.bindLong(2, serverTime)
                bound.bindString(3, chatId)
                bound.bindString(4, messageUid)
            }
        }
    }

    /**
     * The chat's time moves to [time] (the server's time of an accepted transfer or forward): its
     * conversation's last activity. [isAccepted] tells that the chat was accepted.
     */
    suspend fun updateChatTime(chatId: String, time: Long, isAccepted: Boolean) {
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

    /** Runs one bound update statement in a transaction, as Room's generated DAO code does. */
    private inline fun update(statement: SharedSQLiteStatement, bind: (androidx.sqlite.db.SupportSQLiteStatement) -> Unit) {
        val bound = statement.acquire()
        try {
            bind(bound)
            dao.database.beginTransaction()
            try {
                bound.executeUpdateDelete()
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
        } finally {
            statement.release(bound)
        }
    }
}
