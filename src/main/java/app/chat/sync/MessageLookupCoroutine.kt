/*
 * Inserts an incoming message only when it chains onto the latest stored message of the same chat,
 * under the chat lock that ConversationUpdateCoroutine also takes.
 */
package app.chat.sync

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity

import java.util.Hashtable

import locking.Locks

import app.messages.MessageFactory

import repository.MessageRepository

internal object MessageLookupCoroutine {

    /** Stores the message from [params] if it directly follows the latest stored message. */
    suspend fun invoke(params: Hashtable<String, Any?>, messageRepository: Lazy<MessageRepository>) {
        val lock = Locks.chatLock
        lock.acquire()
        try {
            // A missing chid returns early, and the finally block still releases the lock.
            val conversationId = params["chid"]?.toString() ?: return
            val entity = MessageFactory.createMessageEntity(params, conversationId)

            val chatResult = messageRepository.value.getLatestMessage(
                entity.conversationId, entity.chatId, false,
            )

            val storedMessage: MessageEntity? = chatResult.value()
            // A previousMessageTime of -1 accepts unconditionally. Otherwise the latest stored
            // message must have an equal serverTime: previous 1700 with stored 1700 inserts, while
            // stored 1650 or no stored message skips the insert.
            val accept = if (entity.time.previousMessageTime != -1L) {
                storedMessage?.time?.serverTime == entity.time.previousMessageTime
            } else true

            if (accept) messageRepository.value.insertMessage(entity, true)
        } finally {
            lock.release(null)
        }
    }
}
