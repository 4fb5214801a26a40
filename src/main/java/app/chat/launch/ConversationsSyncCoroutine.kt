package app.chat.launch

import app.messages2.getLocalMessages
import app.scopes.ChatStateHub
import app.scopes.executeInChatStateHub
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Merges the stored messages into the conversations of [chatId] when there are any, then
 * hands the conversations to the refresh step through [ChatStateHub.runWithChannel].
 */
internal suspend fun ConversationsViewModel.syncConversations(chatId: String) {
    // Conversations are read before the merge, so the refresh step below receives this same list
    // whether or not messages were merged into it.
    val conversations = LiveChatUtil.getConversations(chatId)
    val messages = b.value.messagesRepository.getLocalMessages().getOrNull().orEmpty()
    // A failed or empty local read skips the merge without stopping the refresh.
    if (messages.isNotEmpty()) {
        ConversationsViewModel.b(this, messages, conversations)
    }
    executeInChatStateHub(conversationsRefreshCoroutine(this, conversations))
}
