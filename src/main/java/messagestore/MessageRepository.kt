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
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.google.gson.Gson
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.utils.LiveChatUtil
import config.TimeUtil
import kotlinx.coroutines.flow.map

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

    /** Deletes the chat's stored message with that id (statement 2). */
    fun deleteMessage(chatId: String, messageId: String) {
        update(MessageSqlQuery(database, 2)) { statement ->
            statement.bindString(1, chatId)
            statement.bindString(2, messageId)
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

    /**
     * Sets the status of the chat's stored messages of one type; the chat is named by its chat id
     * (as LeaveMessageFlow names it) or by its conversation id.
     */
    fun updateMessageStatus(chatId: String, messageType: Message.e_2, status: Message.d_2) {
        database.compileStatement("UPDATE messages SET status = ? WHERE (chat_id = ? OR conversation_id = ?) AND message_type = ?").use { statement ->
            statement.bindLong(1, status.ordinal.toLong())
            statement.bindString(2, chatId)
            statement.bindString(3, chatId)
            statement.bindString(4, messageType.stringValue)
            statement.executeUpdateDelete()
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

    /** Whether the chat has a stored message of that type; a null chat id has none. */
    fun containsMessageType(chatId: String?, messageType: Message.e_2): SalesIQResult<Boolean> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT EXISTS(SELECT 1 FROM messages WHERE chat_id = ? AND message_type = ?)",
            2
        )
        if (chatId == null) query.bindNull(1) else query.bindString(1, chatId)
        query.bindString(2, messageType.stringValue)
        return try {
            val found = database.query(query).use { cursor -> cursor.moveToFirst() && cursor.getInt(0) != 0 }
            SalesIQResult(found)
        } catch (e: Exception) {
            SalesIQResult.error(e)
        } finally {
            query.release()
        }
    }

    /**
     * The latest stored message of every chat, newest chat first; typing placeholders do not
     * count.
     */
    fun getLocalMessages(): SalesIQResult<List<Message>> =
        try {
            SalesIQResult(readLatestMessages().map { MessageMapper.toMessage(it, application, Gson()) })
        } catch (e: Exception) {
            SalesIQResult.error(e)
        }

    /**
     * The latest stored message of every chat as rows ([getLocalMessages]), read again each time
     * the messages table changes.
     */
    fun getLatestMessagesFlow(): Flow<List<MessageEntity>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("messages"), Callable { readLatestMessages() })

    private fun readLatestMessages(): List<MessageEntity> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages AS m WHERE (m.is_typing IS NULL OR m.is_typing = 0) AND m.server_time = " +
                "(SELECT MAX(server_time) FROM messages WHERE chat_id = m.chat_id AND (is_typing IS NULL OR is_typing = 0))" +
                " ORDER BY m.server_time DESC",
            0
        )
        return try {
            database.query(query).use { cursor ->
                val dao = database.messageDao()
                val rows = ArrayList<MessageEntity>()
                val seen = HashSet<String>()
                while (cursor.moveToNext()) {
                    val entity = MessageDao.readMessageEntity(dao, cursor)
                    // Two messages of a chat at the same server time: the first one read stays.
                    if (seen.add(entity.chatId)) rows.add(entity)
                }
                rows
            }
        } finally {
            query.release()
        }
    }

    /**
     * Sets the status of the chat's message (stored by its position in [Message.d_2]; a null status
     * clears it); a null chat id changes nothing (statement 8).
     */
    fun updateStatus(chatId: String?, messageId: String?, status: Message.d_2?) {
        update(MessageSqlQuery(database, 8)) { statement ->
            if (status == null) statement.bindNull(1) else statement.bindLong(1, status.ordinal.toLong())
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

    /** Stores the extras JSON (or none) of the chat's message. */
    fun updateExtras(chatId: String, messageId: String, extrasJson: String?) {
        val query = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = "UPDATE messages SET extras = ? WHERE chat_id = ? AND message_id = ?"
        }
        update(query) { statement ->
            if (extrasJson == null) statement.bindNull(1) else statement.bindString(1, extrasJson)
            statement.bindString(2, chatId)
            statement.bindString(3, messageId)
        }
    }

    /**
     * Stores the message row: with replace, a stored row of the same chat and message id is
     * replaced; otherwise a stored row is kept.
     */
    suspend fun insertMessage(entity: MessageEntity, replace: Boolean) {
        withContext(Dispatchers.IO) {
            MessageWriteCallable(database.messageDao(), entity, if (replace) 0 else 1).call()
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
                        " AND (? IS NULL OR message_type = ?) ORDER BY COALESCE(NULLIF(server_time, 0), client_time)",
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

    /** All the stored messages of the conversation's chat, oldest first, as [fetchMessage] reads them. */
    fun getMessages(acknowledgementKey: String?, chatId: String?): SalesIQResult<Flow<List<MessageEntity>>> =
        fetchMessage(acknowledgementKey, chatId, null)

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

    /** The chat's messages with the given status (an upload under way, for example), as a flow. */
    fun fetchMessagesWithStatus(chatId: String, status: Message.d_2): Flow<List<Message>> =
        messagesFlow(
            "SELECT * FROM messages WHERE chat_id = ? AND status = ? ORDER BY client_time ASC",
            listOf(chatId, status.ordinal.toLong())
        ).map { entities -> entities.map { toMessage(it) } }

    /**
     * The chat's oldest ([first]) or newest stored message (by chat id, or by acknowledgement key
     * while the chat has none); null when it has none.
     */
    fun fetchEdgeMessage(acknowledgementKey: String?, chatId: String?, first: Boolean): SalesIQResult<Message?> =
        try {
            SalesIQResult(
                queryEntities(
                    "SELECT * FROM messages WHERE ((? IS NOT NULL AND chat_id = ?) OR (? IS NOT NULL AND acknowledgement_key = ?))" +
                        " ORDER BY COALESCE(NULLIF(server_time, 0), client_time) " + (if (first) "ASC" else "DESC") + " LIMIT 1",
                    listOf(chatId, chatId, acknowledgementKey, acknowledgementKey)
                ).firstOrNull()?.let { toMessage(it) }
            )
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
            SalesIQResult.error(e)
        }

    /** The chat's stored messages with one of the given statuses. */
    fun fetchMessagesWithStatuses(chatId: String, statuses: List<Message.d_2>): List<Message> =
        queryEntities(
            "SELECT * FROM messages WHERE chat_id = ? AND status IN (" + statuses.joinToString(",") { "?" } + ")",
            listOf<Any?>(chatId) + statuses.map { it.ordinal.toLong() }
        ).map { toMessage(it) }

    /**
     * Marks the stored message (by message id or uid, within the chat of the acknowledgement key,
     * chat id or conversation id when one is given) as read by the visitor.
     */
    fun markMessageRead(acknowledgementKey: String?, messageId: String) {
        val query = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String =
                "UPDATE messages SET read_status = 1 WHERE (message_id = ? OR message_uid = ?)" +
                    " AND (? IS NULL OR acknowledgement_key = ? OR chat_id = ? OR conversation_id = ?)"
        }
        update(query) { statement ->
            statement.bindString(1, messageId)
            statement.bindString(2, messageId)
            for (i in 3..6) {
                if (acknowledgementKey == null) statement.bindNull(i) else statement.bindString(i, acknowledgementKey)
            }
        }
    }

    /**
     * Shows the chat's stored message as being typed (its sender types it: true) or as it is
     * (null), the is_typing column.
     */
    fun updateTypingStatus(chatId: String, messageId: String, isTyping: Boolean?) {
        val query = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = "UPDATE messages SET is_typing = ? WHERE chat_id = ? AND message_id = ?"
        }
        update(query) { statement ->
            if (isTyping == null) statement.bindNull(1) else statement.bindLong(1, if (isTyping) 1L else 0L)
            statement.bindString(2, chatId)
            statement.bindString(3, messageId)
        }
    }

    /** The chat's stored message with that id (or uid); null when none is stored. */
    fun fetchMessageById(chatId: String, messageId: String): Message? =
        queryEntities(
            "SELECT * FROM messages WHERE chat_id = ? AND (message_id = ? OR message_uid = ?) LIMIT 1",
            listOf(chatId, messageId, messageId)
        ).firstOrNull()?.let { toMessage(it) }

    /**
     * Sets the chat's messages of one type (by chat id or acknowledgement key) to the status; a
     * null status clears it (UpdateMessageStatusJob).
     */
    fun updateStatusByType(chatId: String, messageType: Message.e_2, status: Message.d_2?) {
        runStatement(
            "UPDATE messages SET status = ? WHERE (chat_id = ? OR acknowledgement_key = ?) AND message_type = ?",
            listOf(status?.ordinal?.toLong(), chatId, chatId, messageType.stringValue)
        )
    }

    /** Changes the type of the chat's message (UpdateMessageTypeJob). */
    fun updateType(chatId: String, messageId: String, messageType: Message.e_2) {
        runStatement(
            "UPDATE messages SET message_type = ? WHERE chat_id = ? AND message_id = ?",
            listOf(messageType.stringValue, chatId, messageId)
        )
    }

    /** Stores the message that the chat's message answers, as JSON (SaveRespondedMessageJob). */
    fun updateRespondedMessage(chatId: String, messageId: String, respondedMessageJson: String?) {
        runStatement(
            "UPDATE messages SET responded_message = ? WHERE chat_id = ? AND message_id = ?",
            listOf(respondedMessageJson, chatId, messageId)
        )
    }

    /**
     * Gives the messages stored under [chatId] (their chat id or acknowledgement key) the ids the
     * chat got from the server: its conversation id, acknowledgement key, realtime thread id
     * (r_chat_id) and chat id; a null id leaves the stored one (UpdateChatStatusJob).
     */
    fun updateMessageFields(chatId: String, conversationId: String?, acknowledgementKey: String?, rChatId: String?, newChatId: String?) {
        runStatement(
            "UPDATE messages SET conversation_id = COALESCE(?, conversation_id), acknowledgement_key = COALESCE(?, acknowledgement_key)," +
                " r_chat_id = COALESCE(?, r_chat_id), chat_id = COALESCE(?, chat_id) WHERE chat_id = ? OR acknowledgement_key = ?",
            listOf(conversationId, acknowledgementKey, rChatId, newChatId, chatId, chatId)
        )
    }

    /** Runs one update statement with its values bound in order (null, Long or String). */
    private fun runStatement(sql: String, args: List<Any?>) {
        val query = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = sql
        }
        update(query) { statement ->
            args.forEachIndexed { i, value ->
                when (value) {
                    null -> statement.bindNull(i + 1)
                    is Long -> statement.bindLong(i + 1, value)
                    else -> statement.bindString(i + 1, value.toString())
                }
            }
        }
    }

    /** The message of a stored row. */
    fun toMessage(entity: MessageEntity): Message = MessageMapper.toMessage(entity, application, Gson())

    /** Runs the query with its values bound in order (null, Long or String) and reads every row. */
    private fun queryEntities(sql: String, args: List<Any?>): List<MessageEntity> {
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, value ->
            when (value) {
                null -> query.bindNull(i + 1)
                is Long -> query.bindLong(i + 1, value)
                else -> query.bindString(i + 1, value.toString())
            }
        }
        val cursor = database.query(query)
        try {
            val dao = database.messageDao()
            val rows = ArrayList<MessageEntity>()
            while (cursor.moveToNext()) {
                rows.add(MessageDao.readMessageEntity(dao, cursor))
            }
            return rows
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** [queryEntities] as a flow that runs the query again whenever the messages table changes. */
    private fun messagesFlow(sql: String, args: List<Any?>): Flow<List<MessageEntity>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("messages"), Callable { queryEntities(sql, args) })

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

    companion object {
        /**
         * The chats whose transcript was fetched back to its first message (a top sync that got
         * fewer messages than it asked for), for this process.
         */
        @JvmField
        val topSyncCompletedChats: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
    }
}
