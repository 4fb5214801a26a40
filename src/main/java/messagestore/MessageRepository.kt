package messagestore

import android.app.Application
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.messages.MessageDao
import app.messages.MessageMapper
import app.messages.MessageSqlQuery
import app.messages.MessageWriteCallable
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.google.gson.Gson
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.utils.LiveChatUtil
import config.TimeUtil
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The messages' local store as the messages repository (app.messages2.FormContextManager) sees
 * it: each member runs one of the messages table's statements (app.messages.MessageSqlQuery) on
 * the SDK's Room database, with its values bound as arguments.
 */
class MessageRepository(private val application: Application) {

    /** The SDK's Room database, which holds the messages table. */
    private val database: MobilistenDatabase = MobilistenDatabase.getInstance(application)

    /**
     * Marks the message (by its uid) of the chat as deleted, or not, as deleteForAll says, and
     * stamps the time: the row stays, its body is cleared (statement 6).
     */
    fun updateChatStatus(chatId: String?, messageId: String?, deleteForAll: Int?) {
        update(MessageSqlQuery(database, 6)) { statement ->
            if (deleteForAll == null) statement.bindNull(1) else statement.bindLong(1, deleteForAll.toLong())
            statement.bindLong(2, TimeUtil.currentTime())
            if (chatId == null) statement.bindNull(3) else statement.bindString(3, chatId)
            if (messageId == null) statement.bindNull(4) else statement.bindString(4, messageId)
        }
    }

    /**
     * Gives the visitor's messages in the chat (rows of that r_chat_id sent by the visitor) the
     * visitor's new name (statement 5). Without a visitor id nothing was sent, so nothing changes.
     */
    fun getVisitorId(chatId: String, visitorName: String) {
        val visitorId = LiveChatUtil.getAnnonID() ?: return
        update(MessageSqlQuery(database, 5)) { statement ->
            statement.bindString(1, visitorName)
            statement.bindString(2, chatId)
            statement.bindString(3, visitorId)
        }
    }

    /** Deletes every stored message of the chat (statement 1). */
    fun clearMessages(chatId: String) {
        update(MessageSqlQuery(database, 1)) { statement ->
            statement.bindString(1, chatId)
        }
    }

    /**
     * Moves the messages stored under a placeholder chat (its chat id, such as "temp_chid", or its
     * conversation id or acknowledgement key; a null one selects nothing) to the chat id and
     * r_chat_id the server gave the chat, once it has them.
     */
    fun getEdgeMessage(
        chatId: String?,
        conversationId: String?,
        acknowledgementKey: String?,
        newChatId: String,
        newRChatId: String
    ) {
        val query = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String =
                "UPDATE messages SET chat_id = ?, r_chat_id = ? WHERE (? IS NOT NULL AND chat_id = ?)" +
                    " OR (? IS NOT NULL AND conversation_id = ?) OR (? IS NOT NULL AND acknowledgement_key = ?)"
        }
        update(query) { statement ->
            statement.bindString(1, newChatId)
            statement.bindString(2, newRChatId)
            listOf(chatId, conversationId, acknowledgementKey).forEachIndexed { i, id ->
                if (id == null) {
                    statement.bindNull(3 + 2 * i)
                    statement.bindNull(4 + 2 * i)
                } else {
                    statement.bindString(3 + 2 * i, id)
                    statement.bindString(4 + 2 * i, id)
                }
            }
        }
    }

    /**
     * Sets the status of the chat's message (stored by its position in [Message.d_2]); a null chat
     * id changes nothing (statement 8).
     */
    fun updateMessageStatus(chatId: String?, messageId: String?, status: Message.d_2) {
        update(MessageSqlQuery(database, 8)) { statement ->
            statement.bindLong(1, status.ordinal.toLong())
            if (chatId == null) {
                statement.bindNull(2)
                statement.bindNull(3)
            } else {
                statement.bindString(2, chatId)
                statement.bindString(3, chatId)
            }
            if (messageId == null) statement.bindNull(4) else statement.bindString(4, messageId)
        }
    }

    /** Deletes the chat's stored messages of one type (statement 4). */
    suspend fun retryMessage(chatId: String?, messageType: Message.e_2) {
        update(MessageSqlQuery(database, 4)) { statement ->
            if (chatId == null) statement.bindNull(1) else statement.bindString(1, chatId)
            statement.bindString(2, messageType.stringValue)
        }
    }

    /** Stores the message's extras (as JSON, or none) on the rows with that message id. */
    fun updateMessageExtras(messageId: String, extras: Message.Extras?) {
        val query = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = "UPDATE messages SET extras = ? WHERE message_id = ?"
        }
        update(query) { statement ->
            if (extras == null) statement.bindNull(1) else statement.bindString(1, Gson().toJson(extras))
            statement.bindString(2, messageId)
        }
    }

    /**
     * The newest stored message of the chat (by chat id, or by acknowledgement key while the chat
     * has none), or null; with [fromOperator] only a message not sent by this visitor counts.
     */
    fun fetchLastMessage(acknowledgementKey: String?, chatId: String?, fromOperator: Boolean): SalesIQResult<Message?> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE ((? IS NOT NULL AND chat_id = ?) OR (? IS NOT NULL AND acknowledgement_key = ?))" +
                " AND (? = 0 OR sender IS NOT ?) ORDER BY COALESCE(server_time, client_time) DESC LIMIT 1",
            6
        )
        listOf(chatId, acknowledgementKey).forEachIndexed { i, id ->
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
        val cursor = database.query(query)
        try {
            val message = if (cursor.moveToFirst()) {
                MessageMapper.toMessage(MessageDao.readMessageEntity(database.messageDao(), cursor), application, Gson())
            } else {
                null
            }
            return SalesIQResult(message)
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The stored messages of the chat (by chat id, or by acknowledgement key while the chat has
     * none), only those of [messageType] when one is given, oldest first: a flow that reads them
     * again whenever the messages table changes. A failure to set up the query is a failed result.
     */
    fun fetchMessage(acknowledgementKey: String?, chatId: String?, messageType: Message.e_2?): SalesIQResult<Flow<List<MessageEntity>>> =
        try {
            SalesIQResult(CoroutinesRoom.createFlow(database, false, arrayOf("messages"), Callable {
                val query = RoomSQLiteQuery.acquire(
                    "SELECT * FROM messages WHERE ((? IS NOT NULL AND chat_id = ?) OR (? IS NOT NULL AND acknowledgement_key = ?))" +
                        " AND (? IS NULL OR message_type = ?) ORDER BY COALESCE(server_time, client_time)",
                    6
                )
                listOf(chatId, acknowledgementKey, messageType?.stringValue).forEachIndexed { i, value ->
                    if (value == null) {
                        query.bindNull(1 + 2 * i)
                        query.bindNull(2 + 2 * i)
                    } else {
                        query.bindString(1 + 2 * i, value)
                        query.bindString(2 + 2 * i, value)
                    }
                }
                val cursor = database.query(query)
                try {
                    val entities = ArrayList<MessageEntity>()
                    while (cursor.moveToNext()) {
                        entities.add(MessageDao.readMessageEntity(database.messageDao(), cursor))
                    }
                    entities
                } finally {
                    cursor.close()
                    query.release()
                }
            }))
        } catch (exception: Exception) {
            SalesIQResult.error(exception)
        }

    /**
     * Stores a message row as it is being sent, off the main thread: a new message is written
     * (replacing a row with the same chat and message id), a retried one updates its stored row.
     * A failed write is a failed result.
     */
    suspend fun syncMessage(entity: MessageEntity, isRetry: Boolean): SalesIQResult<Unit> =
        withContext(Dispatchers.IO) {
            try {
                MessageWriteCallable(database.messageDao(), entity, if (isRetry) 2 else 0).call()
                SalesIQResult(Unit)
            } catch (exception: Exception) {
                SalesIQResult.error(exception)
            }
        }

    /** Runs one update statement in a transaction, as Room's generated DAO code does. */
    private inline fun update(query: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit) {
        database.assertNotSuspendingTransaction()
        val statement = query.acquire()
        try {
            bind(statement)
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            query.release(statement)
        }
    }
}
