/*
 * Saves the draft text under the view model's current chat id; with no chat id, nothing is saved
 * and nothing is reported.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

class SaveDraftMessageRoutine(
    private val viewModel: ChatViewModel,
    private val draftText: String,
) {
    suspend fun invoke() {
        val chatId = viewModel.getChatId()
        if (chatId != null) {
            viewModel.saveDraftMessage.repository.getConversationsDataSource().saveDraft(chatId, draftText)
        }
    }
}
