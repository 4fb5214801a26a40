package app.chat.flow

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil

// Refreshes the messages when the resolved chat has no visitor id yet.
class RefreshMessagesIfNoVisitorRoutine(
    private val conversationId: String,
    private val chatId: String,
    private val viewModel: ChatViewModel,
) {
    suspend fun invoke() {
        // The conversation id is looked up first; the chat id is tried only when that finds
        // nothing.
        val chat = LiveChatUtil.getChatFromConvID(conversationId) ?: LiveChatUtil.getChat(chatId)
        // A chat that is not found at all is also treated as having no visitor id and triggers a
        // refresh.
        if (chat?.visitorid == null) {
            viewModel.refreshMessages.messagesRepository.refreshMessages(conversationId, chatId)
        }
    }
}
