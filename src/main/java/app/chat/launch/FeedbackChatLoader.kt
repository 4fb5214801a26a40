/*
 * Builds a list of the given chats in their original order, giving each chat whose id matches a
 * fetched message that message as its last message. Feedback messages are first copied with a
 * response text chosen from their attachment.
 */
package app.chat.launch

import app.channel.handlers.AppContextHolder
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Function: FeedbackChatLoader
 *
 * Assigns the matching [Message] to each [SalesIQChat] as its last message
 */
private suspend fun FeedbackChatLoader(chats: ArrayList<SalesIQChat>): ArrayList<SalesIQChat> {
    // If the fetch returns null data, no chat gets a new last message.
    val messages = ChatInitiator.chatQueryLazy.value.fetchMessages().data
    val feedbackChatList = ArrayList<SalesIQChat>(chats.size)
    for (chat in chats) {
        // Only the first message with a matching chat id is used.
        var message = messages?.firstOrNull { chat.chid == it.chatId }
        if (message != null) {
            if (message.messageType == Message.e_2.Feedback) {
                // A rating of 0 picks the rating response; otherwise a missing or empty rating
                // message picks the feedback response, and any other case picks the thanking
                // response.
                message = message.copy(
                    ratingResponse = if (message.attachment?.rating == 0) {
                        LiveChatUtil.getRatingResponse(AppContextHolder.context, message.attachment?.rating!!)
                    } else if (message.attachment?.ratingMessage.isNullOrEmpty()) {
                        LiveChatUtil.getFeedbackResponse(chat, AppContextHolder.context)
                    } else {
                        LiveChatUtil.getThankingResponse(chat, AppContextHolder.context)
                    }
                )
            }
            chat.lastMessage = message
        }
        // Chats with no matching message are still added, unchanged.
        feedbackChatList.add(chat)
    }
    return feedbackChatList
}
