package app.chat.flow

import chat.status.ChatController
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

suspend fun joinConversation(
    viewModel: ChatViewModel,
    chatId: String,
    conversationId: String
) {
    // Only conversationId reaches the repository; chatId is accepted but not used.
    viewModel.joinConversation.repository.join(conversationId)
}

/**
 * The chat screen's join use case (ChatViewModel.joinConversation): joins the conversation through
 * the conversations [repository]; as in [joinConversation], only the conversation id reaches it.
 */
class JoinConversation(val repository: ChatController) {
    suspend operator fun invoke(chatId: String, conversationId: String) {
        repository.join(conversationId)
    }
}
