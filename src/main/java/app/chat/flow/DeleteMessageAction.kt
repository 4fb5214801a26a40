/*
 * Deletes one message when invoked, by passing its unique id, chat id and isLocal flag unchanged
 * to the repository reached through the view model.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.CoroutineScope

class DeleteMessageAction(
    private val viewModel: ChatViewModel,
    private val uniqueId: String,
    private val chatId: String,
    private val isLocal: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.deleteMessage.messagesRepository.deleteMessage(uniqueId, chatId, isLocal)
    }
}
