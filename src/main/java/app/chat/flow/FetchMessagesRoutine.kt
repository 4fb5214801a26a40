/*
 * Builds a flow of stored messages for the given conversation and chat ids, then collects it so
 * that each list updates the chat view model's state. A successful result is first rewrapped with
 * FetchedMessageTransform, and the collector runs in case 0. invoke suspends until that flow
 * completes or the scope is cancelled.
 */
package app.chat.flow

import app.messages2.FetchedMessageTransform
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FetchMessagesRoutine(
    private val viewModel: ChatViewModel,
    private val conversationId: String?,
    private val chatId: String?,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val useCase = viewModel.getMessagesUseCase
        val actualChatId = chatId
        val repository = useCase.messagesRepository
        var scheduledMessages: SalesIQResult<out Flow<*>> = repository.messagesDataSource().getMessages(conversationId, actualChatId)
        if (scheduledMessages.isSuccess) {
            @Suppress("UNCHECKED_CAST") val fetchedFlow = scheduledMessages.data as Flow<List<MessageEntity>>?
            scheduledMessages = scheduledMessages.withData(FetchedMessageTransform(fetchedFlow, repository, 1))
        }
        val realComposeMessagesFlow = scheduledMessages
        // A failed result, or a successful one with null data, means nothing is collected and the
        // message state is left unchanged.
        if (realComposeMessagesFlow.isSuccess) {
            realComposeMessagesFlow.data?.collect(
                ChatStateCollector(scope, 0, viewModel)
            )
        }
    }
}
