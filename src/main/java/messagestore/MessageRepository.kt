/*
 * Runs the SDK's reads and writes of the messages table on its Room database. Writes go through
 * runStatement, which binds the values in order and runs the statement in a transaction; reads go
 * through queryEntities, which binds the same way and reads each row into a MessageEntity.
 * messagesFlow and createFlow wrap such reads so they run again whenever the messages table
 * changes. Many queries name a chat by chat id or by acknowledgement key through conditions like
 * "(? IS NOT NULL AND column = ?)", whose values idArgs supplies in pairs.
 */
package messagestore

import android.app.Application
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteProgram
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
    internal val database: MobilistenDatabase = MobilistenDatabase.getInstance(application)

    /**
     * Marks the message (by its uid) of the chat as deleted, or not, as deleteForAll says, and
     * stamps the time: the row stays, its body is cleared (statement 6).
     */
    fun updateChatStatus(chatId: String?, messageId: String?, deleteForAll: Int?) {
        // The four values fill statement 6's placeholders in this order; a null deleteForAll is
        // bound as SQL NULL, and so is a null chat or message id.
        runStatement(MessageSqlQuery(database, 6), listOf(deleteForAll?.toLong(), TimeUtil.currentTime(), chatId, messageId))
    }

    /**
     * Gives the visitor's messages in the chat (rows of that r_chat_id sent by the visitor) the
     * visitor's new name (statement 5). Without a visitor id nothing was sent, so nothing changes.
     */
    fun getVisitorId(chatId: String, visitorName: String) {
        val visitorId = LiveChatUtil.getAnnonID() ?: return
        runStatement(MessageSqlQuery(database, 5), listOf(visitorName, chatId, visitorId))
    }

    /** Deletes the chat's stored message with that id (statement 2). */
    fun deleteMessage(chatId: String, messageId: String) {
        runStatement(MessageSqlQuery(database, 2), listOf(chatId, messageId))
    }

    /** Deletes every stored message of the chat (statement 1). */
    fun clearMessages(chatId: String) {
        runStatement(MessageSqlQuery(database, 1), listOf(chatId))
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
        // Values bind as newChatId, newRChatId, then each id twice; with chatId "temp_chid" and
        // the other two null, the values are the two new ids, "temp_chid", "temp_chid", null,
        // null, null, null, so only rows with chat_id "temp_chid" move.
        runStatement(
            "UPDATE messages SET chat_id = ?, r_chat_id = ? WHERE (? IS NOT NULL AND chat_id = ?)" +
                " OR (? IS NOT NULL AND conversation_id = ?) OR (? IS NOT NULL AND acknowledgement_key = ?)",
            listOf(newChatId, newRChatId) + idArgs(chatId, conversationId, acknowledgementKey)
        )
    }

    /**
     * Sets the status of the chat's message (stored by its position in [Message.d_2]); a null chat
     * id changes nothing (statement 8).
     */
    fun updateMessageStatus(chatId: String?, messageId: String?, status: Message.d_2) = updateStatus(chatId, messageId, status)

    /**
     * Sets the status of the chat's stored messages of one type; the chat is named by its chat id
     * (as LeaveMessageFlow names it) or by its conversation id.
     */
    fun updateMessageStatus(chatId: String, messageType: Message.e_2, status: Message.d_2) =
        runStatement("UPDATE messages SET status = ? WHERE (chat_id = ? OR conversation_id = ?) AND message_type = ?",
            listOf(status.ordinal.toLong(), chatId, chatId, messageType.stringValue))

    /** Deletes the chat's stored messages of one type (statement 4). */
    suspend fun retryMessage(chatId: String?, messageType: Message.e_2) {
        runStatement(MessageSqlQuery(database, 4), listOf(chatId, messageType.stringValue))
    }

    /** Stores the message's extras (as JSON, or none) on the rows with that message id. */
    fun updateMessageExtras(messageId: String, extras: Message.Extras?) {
        // Each call serializes with a new Gson; null extras bind NULL and clear the column, and
        // the chat is not part of the match, unlike updateExtras.
        runStatement("UPDATE messages SET extras = ? WHERE message_id = ?", listOf(extras?.let { Gson().toJson(it) }, messageId))
    }

    /** Whether the chat has a stored message of that type; a null chat id has none. */
    fun containsMessageType(chatId: String?, messageType: Message.e_2): SalesIQResult<Boolean> {
        // The 2 must equal the number of placeholders, because the query is sized for that many
        // bound values.
        val query = RoomSQLiteQuery.acquire(
            "SELECT EXISTS(SELECT 1 FROM messages WHERE chat_id = ? AND message_type = ?)",
            2
        )
        // A null chat id binds NULL, and "chat_id = NULL" is never true in SQL, so EXISTS gives 0
        // and the result is false.
        bind(query, listOf(chatId, messageType.stringValue))
        return try {
            // EXISTS always yields one row holding 0 or 1; moveToFirst still guards the read
            // before getInt.
            val found = database.query(query).use { cursor -> cursor.moveToFirst() && cursor.getInt(0) != 0 }
            SalesIQResult(found)
        } catch (e: Exception) {
            SalesIQResult.error(e)
        } finally {
            // Returns the query to Room's pool whether the read succeeded or threw.
            query.release()
        }
    }

    /**
     * The latest stored message of every chat, newest chat first; typing placeholders do not
     * count.
     */
    fun getLocalMessages(): SalesIQResult<List<Message>> =
        try {
            // Each row is mapped with a new Gson; a failure in the read or in any mapping fails
            // the whole list rather than skipping the row.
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

    // Two messages of a chat at the same server time: the first one read stays.
    private fun readLatestMessages(): List<MessageEntity> =
        queryEntities(
            "SELECT * FROM messages AS m WHERE (m.is_typing IS NULL OR m.is_typing = 0) AND m.server_time = " +
                "(SELECT MAX(server_time) FROM messages WHERE chat_id = m.chat_id AND (is_typing IS NULL OR is_typing = 0))" +
                " ORDER BY m.server_time DESC",
            emptyList()
        ).distinctBy { it.chatId }

    /**
     * Sets the status of the chat's message (stored by its position in [Message.d_2]; a null status
     * clears it); a null chat id changes nothing (statement 8).
     */
    fun updateStatus(chatId: String?, messageId: String?, status: Message.d_2?) {
        // With a status of ordinal 2, chat "c1" and message "m1", the values are 2, "c1", "c1",
        // "m1": statement 8 takes the chat id twice, once for its null check.
        runStatement(MessageSqlQuery(database, 8), listOf(status?.ordinal?.toLong()) + idArgs(chatId) + messageId)
    }

    /** Stores the extras JSON (or none) of the chat's message. */
    fun updateExtras(chatId: String, messageId: String, extrasJson: String?) {
        runStatement("UPDATE messages SET extras = ? WHERE chat_id = ? AND message_id = ?", listOf(extrasJson, chatId, messageId))
    }

    /**
     * Stores the message row: with replace, a stored row of the same chat and message id is
     * replaced; otherwise a stored row is kept.
     */
    suspend fun insertMessage(entity: MessageEntity, replace: Boolean) {
        withContext(Dispatchers.IO) {
            // Mode 0 is the same one syncMessage uses for a new message; the blocking write runs
            // on the IO dispatcher so the caller's thread is not held.
            MessageWriteCallable(database.messageDao(), entity, if (replace) 0 else 1).call()
        }
    }

    /**
     * The newest stored message of the chat (by chat id, or by acknowledgement key while the chat
     * has none), or null; with [fromOperator] only a message not sent by this visitor counts.
     */
    fun fetchLastMessage(acknowledgementKey: String?, chatId: String?, fromOperator: Boolean): SalesIQResult<Message?> =
        SalesIQResult(
            latestEntity(
                "((? IS NOT NULL AND chat_id = ?) OR (? IS NOT NULL AND acknowledgement_key = ?))", "COALESCE(NULLIF(server_time, 0), client_time)",
                idArgs(chatId, acknowledgementKey), fromOperator
            )?.let { toMessage(it) }
        )

    /**
     * The newest stored message (by [order]) of those that [where] selects with its [ids] (each
     * bound twice, [idArgs]); with [fromOperator] only a message not sent by this visitor counts.
     */
    internal fun latestEntity(where: String, order: String, ids: List<String?>, fromOperator: Boolean): MessageEntity? =
        queryEntities(
            "SELECT * FROM messages WHERE $where AND (? = 0 OR sender IS NOT ?) ORDER BY $order DESC LIMIT 1",
            ids + listOf(if (fromOperator) 1L else 0L, LiveChatUtil.getAnnonID())
        ).firstOrNull()

    /**
     * The stored messages of the chat (by chat id, or by acknowledgement key while the chat has
     * none), only those of [messageType] when one is given, oldest first: a flow that reads them
     * again whenever the messages table changes. A failure to set up the query is a failed result.
     */
    fun fetchMessage(acknowledgementKey: String?, chatId: String?, messageType: Message.e_2?): SalesIQResult<Flow<List<MessageEntity>>> =
        try {
            // idArgs gives six values; with chatId null, key "k1" and no type they are null, null,
            // "k1", "k1", null, null, so rows match on acknowledgement_key and "(NULL IS NULL OR
            // ...)" admits every type. A row whose server_time is 0 or NULL sorts by its
            // client_time, so one with server_time 0 and client_time 500 sorts as 500.
            SalesIQResult(
                messagesFlow(
                    "SELECT * FROM messages WHERE ((? IS NOT NULL AND chat_id = ?) OR (? IS NOT NULL AND acknowledgement_key = ?))" +
                        " AND (? IS NULL OR message_type = ?) ORDER BY COALESCE(NULLIF(server_time, 0), client_time)",
                    idArgs(chatId, acknowledgementKey, messageType?.stringValue)
                )
            )
        } catch (exception: Exception) {
            // Only failures while building the flow land here; the query runs when the flow is
            // collected, so its failures reach the collector.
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
                // A retried message uses mode 2 instead of 0; the exception is caught inside the
                // IO context, so the caller gets a result, not a throw.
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
            // The values are spelled out in the same order idArgs(chatId, acknowledgementKey)
            // would give; first picks ASC, otherwise DESC, and LIMIT 1 keeps one row.
            SalesIQResult(
                queryEntities(
                    "SELECT * FROM messages WHERE ((? IS NOT NULL AND chat_id = ?) OR (? IS NOT NULL AND acknowledgement_key = ?))" +
                        " ORDER BY COALESCE(NULLIF(server_time, 0), client_time) " + (if (first) "ASC" else "DESC") + " LIMIT 1",
                    listOf(chatId, chatId, acknowledgementKey, acknowledgementKey)
                ).firstOrNull()?.let { toMessage(it) }
            )
        } catch (e: Throwable) {
            // Unlike the other reads, any Throwable is caught here, and it is logged before it
            // becomes a failed result.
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
        // Values bind as messageId, messageId, then the key four times; the same key is compared
        // to acknowledgement_key, chat_id and conversation_id, and a null key makes "? IS NULL"
        // true, so any chat's matching message is marked.
        runStatement(
            "UPDATE messages SET read_status = 1 WHERE (message_id = ? OR message_uid = ?)" +
                " AND (? IS NULL OR acknowledgement_key = ? OR chat_id = ? OR conversation_id = ?)",
            idArgs(messageId, acknowledgementKey, acknowledgementKey)
        )
    }

    /**
     * Shows the chat's stored message as being typed (its sender types it: true) or as it is
     * (null), the is_typing column.
     */
    fun updateTypingStatus(chatId: String, messageId: String, isTyping: Boolean?) {
        // true binds 1, false binds 0 and null binds NULL.
        runStatement(
            "UPDATE messages SET is_typing = ? WHERE chat_id = ? AND message_id = ?",
            listOf(isTyping?.let { if (it) 1L else 0L }, chatId, messageId)
        )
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
        // The one chatId is bound twice, so it matches either the chat_id or the
        // acknowledgement_key column; a null status binds NULL.
        runStatement(
            "UPDATE messages SET status = ? WHERE (chat_id = ? OR acknowledgement_key = ?) AND message_type = ?",
            listOf(status?.ordinal?.toLong(), chatId, chatId, messageType.stringValue)
        )
    }

    /** Changes the type of the chat's message (UpdateMessageTypeJob). */
    fun updateType(chatId: String, messageId: String, messageType: Message.e_2) {
        // The type is stored as its stringValue, the form the other queries compare message_type
        // against.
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
        // COALESCE(?, column) keeps the stored value when the bound id is null: with
        // conversationId "conv9", the other new ids null and chatId "k1", rows whose chat_id or
        // acknowledgement_key is "k1" only get conversation_id "conv9".
        runStatement(
            "UPDATE messages SET conversation_id = COALESCE(?, conversation_id), acknowledgement_key = COALESCE(?, acknowledgement_key)," +
                " r_chat_id = COALESCE(?, r_chat_id), chat_id = COALESCE(?, chat_id) WHERE chat_id = ? OR acknowledgement_key = ?",
            listOf(conversationId, acknowledgementKey, rChatId, newChatId, chatId, chatId)
        )
    }

    /** Runs one update statement with its values bound in order (null, Long or String). */
    internal fun runStatement(sql: String, args: List<Any?>) =
        runStatement(object : SharedSQLiteStatement(database) {
            // Each call wraps the SQL in a new SharedSQLiteStatement, which compiles it when
            // runStatement acquires it.
            override fun createQuery(): String = sql
        }, args)

    /** Runs the statement with its values bound in order in a transaction, as Room's generated DAO code does. */
    internal fun runStatement(query: SharedSQLiteStatement, args: List<Any?>) {
        // Room's check that this blocking write is not made inside a suspending transaction, which
        // generated DAO code also makes first.
        database.assertNotSuspendingTransaction()
        val statement = query.acquire()
        try {
            // Values are bound before the transaction starts, so a binding failure never opens a
            // transaction.
            bind(statement, args)
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                // Marking success before endTransaction commits the change; if executeUpdateDelete
                // throws, this line is skipped and endTransaction rolls the change back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            // Hands the statement back even when binding or the update threw.
            query.release(statement)
        }
    }

    /** Binds the values in order: null, Long or String. */
    private fun bind(program: SupportSQLiteProgram, args: List<Any?>) =
        args.forEachIndexed { i, value ->
            when (value) {
                // SQLite parameter indexes start at 1; any other non-null value, an Int included,
                // is bound as its toString text, so callers convert ordinals to Long first.
                null -> program.bindNull(i + 1)
                is Long -> program.bindLong(i + 1, value)
                else -> program.bindString(i + 1, value.toString())
            }
        }

    /** The message of a stored row. */
    fun toMessage(entity: MessageEntity): Message = MessageMapper.toMessage(entity, application, Gson())

    /** Runs the query with its values bound in order (null, Long or String) and reads every row. */
    internal fun queryEntities(sql: String, args: List<Any?>): List<MessageEntity> {
        // The query is sized from the value count, which must equal the number of placeholders in
        // sql.
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        bind(query, args)
        val cursor = database.query(query)
        try {
            val dao = database.messageDao()
            val rows = ArrayList<MessageEntity>()
            while (cursor.moveToNext()) {
                // Each row is read through the DAO's row reader, so the columns map the same way
                // as in Room's own queries.
                rows.add(MessageDao.readMessageEntity(dao, cursor))
            }
            return rows
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close()
            query.release()
        }
    }

    /** [queryEntities] as a flow that runs the query again whenever the messages table changes. */
    private fun messagesFlow(sql: String, args: List<Any?>): Flow<List<MessageEntity>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("messages"), Callable { queryEntities(sql, args) })

    /**
     * Shared state of every instance: one synchronized set for the whole process, empty again
     * after a restart.
     */
    companion object {
        /**
         * The chats whose transcript was fetched back to its first message (a top sync that got
         * fewer messages than it asked for), for this process.
         */
        @JvmField
        val topSyncCompletedChats: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

        /** Each id twice, in order: the values of "(? IS NULL OR column = ?)"-style conditions. */
        internal fun idArgs(vararg ids: String?): List<String?> = ids.flatMap { listOf(it, it) }
    }
}
