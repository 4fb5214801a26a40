/*
 * Deletes an attachment message when invoked, by passing the stored chat id and message type to
 * retryMessage on the view model's deleteMessage helper.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteAttachmentAction(
    private val viewModel: ChatViewModel,
    private val chatId: String,
    private val messageType: Message.e_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.deleteMessage.retryMessage(chatId, messageType)
    }
}
