package app.chat.flow

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteMessageResetState(
    private val viewModel: ChatViewModel,
    private val conversationId: String,
    private val messageUId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = viewModel.deleteMessage.messagesRepository.removeMessage(conversationId, messageUId)
        // The action state is reset only when the removed id matches the reply target or the
        // message being edited; both are compared against messageUId.
        if (result.isSuccessful()) {
            if (viewModel.getReplyMessageUId().value == messageUId) {
                viewModel.resetMessageActionState()
            } else {
                val editedMessage = viewModel.getCurrentEditMessage().value as Message?
                if (editedMessage?.uniqueID == messageUId) {
                    viewModel.resetMessageActionState()
                }
            }
        }
    }
}
