/*
 * Fetches the chat's last message from the repository with the view model's acknowledgement key
 * and chat id, then hands it to the callback on the main dispatcher.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LastMessageSender(
    private val viewModel: ChatViewModel,
    private val callback: (Message) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = viewModel.getLastMessage.messagesRepository.fetchLastMessage(
            viewModel.getAcknowledgementKey(),
            viewModel.getChatId(),
            true,
        )
        // A failed fetch is dropped and the callback is not called.
        if (result.isSuccessful()) {
            val message = result.data as Message
            withContext(Dispatchers.Main) { callback(message) }
        }
    }
}
