package app.chat.launch

import app.messages2.getLocalMessages
import com.zoho.livechat.android.models.SalesIQChat as Question
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Merges the stored messages into the conversations of [chatId]; empty when the repository
 * returns no messages.
 */
internal suspend fun ConversationsViewModel.mergeConversations(chatId: String): List<Question> =
    b.value.messagesRepository.getLocalMessages()
        .getOrNull()
        ?.let { ConversationsViewModel.b(this, it, LiveChatUtil.getConversations(chatId)) }
        .orEmpty()

/** [mergeConversations] run to its end on the calling thread (the conversation list's first fill). */
internal fun ConversationsViewModel.mergeConversationsBlocking(chatId: String): List<Question> =
    kotlinx.coroutines.runBlocking { mergeConversations(chatId) }
