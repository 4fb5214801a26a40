/*
 * Applies one timestamp to both a conversation and one of its messages from a parameter table. The
 * work runs while holding Locks.chatLock, so it cannot interleave with other work guarded by that
 * lock.
 */
package app.chat.sync

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.utils.LiveChatUtil

import java.util.Hashtable

import locking.Locks

import repository.MessageRepository

import util.CommonUtils

internal object ConversationUpdateCoroutine {

    suspend fun invoke(
        params: Hashtable<String, Any?>,
        conversations: Lazy<ConversationsLocalDataSource>,
        messages: Lazy<MessageRepository>,
    ) {
        val lock = Locks.chatLock
        // The lock is acquired before the try, so finally releases only a lock that was taken; the
        // early return below still releases it.
        lock.acquire()
        try {
            val conversationId = LiveChatUtil.getChatid(params["chid"].toString())
            val messageUniqueId = params["msguid"]?.toString()
            if (conversationId == null || messageUniqueId == null) return
            val time = CommonUtils.toLongValue(params["time"].toString())

            conversations.value.updateConversation(conversationId, time)
            // Percent signs in the unique id become underscores before the update.
            messages.value.updateMessage(
                conversationId, messageUniqueId.replace("%", "_"), true, time,
            )
        } finally {
            lock.release(null)
        }
    }
}
