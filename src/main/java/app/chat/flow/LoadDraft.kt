/*
 * Loads the view model's draft into its conversation when it has a chat id.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

suspend fun loadDraft(viewModel: ChatViewModel) {
    viewModel.chatId?.let { viewModel.loadDraftIntoConversation(it) }
}
