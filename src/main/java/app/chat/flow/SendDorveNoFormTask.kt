/*
 * Makes a single suspend call whose outcome reaches the caller only through the supplied callback,
 * since execute itself returns Unit.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

/**
 * Forwards into [ChatViewModel.sendDorveNoFormQuestion] with the args
 * `(chat, message, null, true, callback)`.
 */
internal class SendDorveNoFormTask(
    private val viewModel: ChatViewModel,
    private val chat: SalesIQChat,
    private val message: Message,
    private val callback: (SalesIQResult<Unit>) -> Unit,
) {
    suspend fun execute() {
        // The null and true arguments are fixed for every call; only the chat, message and
        // callback vary.
        viewModel.sendDorveNoFormQuestion(chat, message, null, true, callback)
    }
}
