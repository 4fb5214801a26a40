package app.chat.launch

import app.messages2.getLocalMessages
import com.zoho.livechat.android.models.SalesIQChat as Question
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Merges the stored messages into the conversations of [chatId]; empty when the repository
 * returns no messages.
 */
internal suspend fun ConversationsViewModel.fetchConversations(chatId: String): List<Question> =
    b.value.messagesRepository.getLocalMessages().getOrNull()
        ?.let { ConversationsViewModel.b(this, it, LiveChatUtil.getConversations(chatId)) }
        .orEmpty()
