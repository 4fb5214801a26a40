/*
 * Resolves whichever identifier the caller holds to a stored chat id. It then passes the non-null
 * counter and timer values to the data source's update and returns that result unchanged.
 */
package conversationusecases

import chat.status.ChatController
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * Updates the unread count and the waiting timer of a stored conversation (ChatViewModel's
 * updateUnreadCount and endChatTimer). The id may be the chat id, the acknowledgement key or the
 * server conversation id; the row is found by whichever it is. A null value leaves its column as
 * it is.
 */
class UpdateConversation(val repository: ChatController) {
    suspend operator fun invoke(
        id: String,
        unreadCount: Int? = null,
        timerStartTime: Long? = null,
        timerEndTime: Long? = null
    ): SalesIQResult<Unit> {
        val dataSource = repository.getConversationsDataSource()
        // The lookups run in order: chat id, then acknowledgement key, then conversation id, and
        // the first hit wins. When none matches, the raw id is used as the chat id.
        val chatId = dataSource.getChat(id)?.chid
            ?: dataSource.getChatFromAcknowledgementKey(id)?.chid
            ?: dataSource.getChatFromConversationId(id)?.chid
            ?: id
        return dataSource.updateConversation(
            chatId, unreadCount = unreadCount, timerStartTime = timerStartTime, timerEndTime = timerEndTime
        )
    }
}
