package app.chat.flow

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

suspend fun joinConversation(
    viewModel: ChatViewModel,
    chatId: String,
    conversationId: String
) {
    // Only conversationId reaches the repository; chatId is accepted but not used.
    viewModel.joinConversation.repository.join(conversationId)
}
