/*
 * One draft write is forwarded to the conversations data source; a null chat id skips it.
 */
package conversationusecases

import chat.status.ChatController

/**
 * Stores the chat input's draft text in the chat's conversation row (ChatViewModel.saveDraft); a
 * null draft clears it. Without a chat id there is no row, and nothing is stored.
 */
class SaveDraftMessage(val repository: ChatController) {
    suspend operator fun invoke(chatId: String?, draft: String?) {
        if (chatId != null) {
            repository.getConversationsDataSource().saveDraft(chatId, draft)
        }
    }
}
