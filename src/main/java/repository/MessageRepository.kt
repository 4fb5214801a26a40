package repository

import app.messages.MessageWriteCallable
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

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: MessageRepository? = null
    }
}
