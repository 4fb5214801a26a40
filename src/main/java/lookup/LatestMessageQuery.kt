/*
 * Runs one raw Room query for a conversation's newest message and maps its row through MessageDao
 * and MessageMapper into a domain Message. The cursor and the pooled query are always released,
 * also when mapping throws.
 */
package lookup

import androidx.room.RoomSQLiteQuery
import app.messages.MessageDao
import app.messages.MessageMapper
import com.google.gson.Gson
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.CoroutineScope

/**
 * The newest stored message of a conversation (by its conversation id), or null when it has none
 * or the id is not known yet. Run as a coroutine block, e.g. with runBlocking on the IO dispatcher.
 */
class LatestMessageQuery(private val conversationId: String?) : suspend (CoroutineScope) -> Message? {
    override suspend fun invoke(scope: CoroutineScope): Message? {
        val conversation = conversationId ?: return null
        // A null application returns null before the database is opened.
        val application = MobilistenInitProvider.application() ?: return null
        val database = MobilistenDatabase.getInstance(application)
        // Rows order by server_time, or by client_time where server_time is null. For example, a
        // row with server_time 700 comes before one with only client_time 500.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE conversation_id = ? ORDER BY COALESCE(server_time, client_time) DESC LIMIT 1",
            1
        )
        query.bindString(1, conversation)
        // The query runs on the calling thread, because nothing here switches dispatcher.
        val cursor = database.query(query)
        try {
            return if (cursor.moveToFirst()) {
                MessageMapper.toMessage(MessageDao.readMessageEntity(database.messageDao(), cursor), application, Gson())
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
    }
}
