/*
 * Each default method casts the implementing object to MessageDao and works on its database, so an
 * implementer that is not a MessageDao fails with ClassCastException. Writes and deletes either
 * pass MessageWriteCallable or MessageDeleteCallable with that database to B1_2.m, or use
 * saveMessage. Load-more and invite handling first collect rows from a DAO flow and then choose
 * which ones to delete. Status updates merge stored fields only after a write returns -1.
 */
package app.messages

import jobs.ChatFetchJob
import androidx.room.RoomSQLiteQuery
import messaging.SendMessageLambda
import refresh.MessageRefreshCallable
import kotlinx.coroutines.flow.firstOrNull
import app.messages.MessageMapper
import config.AppConfig
import callbacks.MessageCallback
import app.channel.handlers.AppContextHolder
import com.google.android.gms.internal.measurement.B1_2
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import android.os.CancellationSignal

interface MessageSync {

    // Only an exact count of one counts as a stored message
    suspend fun containsMessage(chatId: String, messageId: String): Boolean {
        // The argument count of 2 matches the two placeholders, and binding indices start at 1.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM MESSAGES WHERE chat_id = ? AND message_id = ?", 2)
        query.bindString(1, chatId)
        query.bindString(2, messageId)
        // A non-numeric result fails the Number cast with ClassCastException.
        val count = B1_2.n((this as MessageDao).database, false, CancellationSignal(),
            MessageQueryCallable((this as MessageDao), query, 2)) as Number
        return count.toInt() == 1
    }

    suspend fun refreshMessages(
        chatId: String,
        messageIds: List<String>,
        extrasMessageIds: List<MessageEntity>,
        callBack: MessageCallback
    )
    {
        // The send job is submitted before the refresh job, which gets only the extra entities.
        ChatFetchJob.execute((this as MessageDao).database, SendMessageLambda((this as MessageDao), chatId, messageIds, callBack))
        ChatFetchJob.execute((this as MessageDao).database, MessageRefreshCallable((this as MessageDao), 3, extrasMessageIds))
    }

    suspend fun deleteMessagesByIds(chatId: String, messageIds: ArrayList<String>) {
        // Each id is deleted in its own call, and an empty list deletes nothing.
        for(messageId in messageIds) {
            B1_2.m((this as MessageDao).database, MessageDeleteCallable((this as MessageDao), chatId, messageId, 2))
        }
    }

    suspend fun loadMoreMessages(
        chatId: String,
        messageIds: List<Long>?,
        callBack: (String, Long) -> MessageEntity
    )
    {
        // A flow that completes without emitting yields an empty list, so the final loop deletes
        // nothing.
        val messages = (this as MessageDao).loadMessagesFlow(null, chatId, Message.e_2.LoadMore.stringValue).firstOrNull()
            ?.toMutableList() ?: mutableListOf()

        // Each matched server time spares one local entry from the final delete, and the
        // callback's entity is saved. With local times 10 and 20 and ids [20], only 10 is deleted.
        messageIds?.forEach { messageId ->
            val messageIndex = messages.indexOfFirst { it.time.serverTime == messageId }
            if (messageIndex != -1) {
                messages.removeAt(messageIndex)
            }
            (this as MessageDao).saveMessage(callBack.invoke(chatId, messageId))
        } ?: run {
            // With a null id list, the LoadMore marker is deleted with the argument 3 instead, and
            // every loaded entry is still deleted below.
            B1_2.m((this as MessageDao).database, MessageDeleteCallable((this as MessageDao),
                chatId, Message.e_2.LoadMore.stringValue, 3))
        }
        messages.forEach { message ->
            B1_2.m((this as MessageDao).database, MessageDeleteCallable((this as MessageDao),
                chatId, message.messageId, 2))
        }
    }

    suspend fun updateMessageStatuses(messages: List<MessageEntity>){
        for(message in messages)
        {
            val responseCode = (B1_2.m((this as MessageDao).database, MessageWriteCallable(
                (this as MessageDao), message,1)) as Number).toLong()
            // Only -1 from the write leads to merging with the stored row; any other result leaves
            // the message as written.
            if(responseCode == -1L) {
                // A null result from updateAcknowledgement skips this message, and nothing is
                // saved for it.
                val prevMsg = (this as MessageDao).updateAcknowledgement(
                    message.acknowledgementKey,
                    message.chatId,
                    message.messageId
                ) ?: continue
                var updatedTime: MessageEntity.Time = message.time
                var updatedMessage: MessageEntity = message
                // Positive stored times override the incoming ones: a stored clientTime of 500
                // with an incoming 900 saves 500.
                if (prevMsg.time.clientTime > 0) {
                    updatedTime = updatedTime.copy(clientTime = prevMsg.time.clientTime)
                    updatedMessage = updatedMessage.copy(time = updatedTime)
                }
                if (prevMsg.time.previousMessageTime > 0) {
                    updatedTime = updatedTime.copy(previousMessageTime = prevMsg.time.previousMessageTime)
                    updatedMessage = updatedMessage.copy(time = updatedTime)
                }
                // readStatus can only be raised to true here, never cleared.
                if (prevMsg.readStatus == true) {
                    updatedMessage = updatedMessage.copy(readStatus = true)
                }
                if (prevMsg.isTyping != null) {
                    updatedMessage = updatedMessage.copy(isTyping = prevMsg.isTyping)
                }
                (this as MessageDao).saveMessage(updatedMessage)
            }
        }
    }

    suspend fun processPendingActions(
        firstAction: Pair<MessageEntity, Boolean>,
        secondAction: Pair<MessageEntity, Boolean>
    ): Boolean {
        // The first pair is applied before the second; true selects MessageWriteCallable with 2,
        // and false selects saveMessage.
        if (firstAction.second) {
            B1_2.m((this as MessageDao).database, MessageWriteCallable(
                (this as MessageDao), firstAction.first,2))
        } else {
            (this as MessageDao).saveMessage(firstAction.first)
        }
        if (secondAction.second) {
            B1_2.m((this as MessageDao).database, MessageWriteCallable(
                (this as MessageDao), secondAction.first,2))
        } else {
            (this as MessageDao).saveMessage(secondAction.first)
        }
        return true
    }

    suspend fun fetchChatInviteMessages(chatId: String, chatIdMapping: String){
        val localMessages = (this as MessageDao).observeMessages(chatId, chatIdMapping).firstOrNull() ?: return
        // Reads the provider's application field before resolving the application
        MobilistenInitProvider.L
        // The !! throws NullPointerException if no application is available, and messages with
        // null extras are dropped by the filter.
        val chatInviteMessages = MessageMapper.toMessages(localMessages, AppContextHolder.application()!!, AppConfig.DEFAULT)
            .filter { message -> message.extras?.isTriggerChatInvite == true }
        chatInviteMessages.forEach { message ->
            B1_2.m((this as MessageDao).database, MessageDeleteCallable((this as MessageDao),
                message.chatId, message.id, 2))
        }
    }
}
