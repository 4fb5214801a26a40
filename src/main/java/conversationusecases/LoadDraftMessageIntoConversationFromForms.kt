/*
 * Each early return leaves the chat's draft untouched: no stored key, no conversation for that
 * key, the same chat, or an empty draft.
 */
package conversationusecases

import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import chat.status.ChatController

/**
 * Carries the draft typed while the pre-chat form was asked into the chat (ChatViewModel's
 * loadDraftIntoConversation, after a form message was shown). The form is asked on the
 * conversation that the ongoing form context's acknowledgement key names; when that stored
 * conversation is another row than the chat and holds a draft, the chat gets that draft. The chat
 * screen reads it back on the refresh that follows.
 */
class LoadDraftMessageIntoConversationFromForms(val repository: ChatController) {
    suspend operator fun invoke(chatId: String) {
        val acknowledgementKey =
            PreferenceReader.readStringPreference(PreferenceKey.OngoingConversationContextAcknowledgementKey) ?: return
        val dataSource = repository.getConversationsDataSource()
        val formChat = dataSource.getChatFromAcknowledgementKey(acknowledgementKey) ?: return
        // Copying a row's draft onto itself would change nothing, so the same chat id stops here.
        if (formChat.chid == chatId) return
        val draft = formChat.draft
        if (draft.isNullOrEmpty()) return
        // The form's draft is copied, not moved, so the form row keeps its own draft.
        dataSource.saveDraft(chatId, draft)
    }
}
