package repository

import androidx.room.RoomSQLiteQuery
import app.messages.MessageDao
import app.messages.MessageSqlQuery
import app.messages.MessageWriteCallable
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.provider.MobilistenInitProvider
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
    ): SalesIQResult<MessageEntity> = withContext(Dispatchers.IO) {
        val ids = listOf(acknowledgementKey, chatId, messageId, messageUid)
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE (? IS NULL OR acknowledgement_key = ?) AND (? IS NULL OR chat_id = ?)" +
                " AND (? IS NULL OR message_id = ?) AND (? IS NULL OR message_uid = ?) LIMIT 1",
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

    /** Deletes the chat's stored message of that message id (the DAO's statement 2). */
    suspend fun deleteMessage(chatId: String, messageId: String) {
        withContext(Dispatchers.IO) {
            val statement = MessageSqlQuery(dao.database, 2)
            val bound = statement.acquire()
            try {
                bound.bindString(1, chatId)
                bound.bindString(2, messageId)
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

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: MessageRepository? = null
    }
}
