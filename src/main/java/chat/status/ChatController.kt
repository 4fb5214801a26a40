package chat.status

import android.app.Application
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource

/**
 * The conversations repository of the start-chat code: one shared instance ([instance], made under
 * [lock]) over the local conversations store.
 */
class ChatController(@JvmField val application: Application?) {

    fun getConversationsDataSource(): ConversationsLocalDataSource = ConversationsLocalDataSource.getInstance()

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: ChatController? = null
    }
}
