package app.chat.launch

import app.messages2.getLatestMessagesFlow
import app.messages2.FetchedMessageTransform
import app.utils.toChatResult
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the latest message of every chat (typing placeholders excluded) and passes each
 * emission to the conversations filter, dropping the previous one when a newer list arrives.
 * A failure to open the query is logged.
 */
internal suspend fun ConversationsViewModel.loadLatestMessages() {
    val repository = b.value.messagesRepository
    val messagesFlow = runCatching { repository.getLatestMessagesFlow() }
    // Only logged; the failure still flows on as a failed result, so nothing is collected.
    messagesFlow.exceptionOrNull()?.let { LiveChatUtil.log(it) }
    val mapped = messagesFlow.toChatResult()
    // A failed result passes through untransformed, and the transform is built from the same
    // result it maps.
    val transformed = if (mapped.isSuccess) mapped.map(FetchedMessageTransform(mapped.getOrNull(), repository, 0)) else mapped.withData(null)
    if (transformed.isSuccess) {
        // collectLatest never returns while the flow stays open, so this call suspends for the
        // query's lifetime.
        transformed.getOrNull()?.collectLatest(conversationsFilterCoroutine(this))
    }
}
