/*
 * Captures what is needed to add one form message to a chat. When run is called, it passes these
 * values unchanged to the view model's form-message method.
 */
package app.chat.flow

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

internal class AddFormMessageCoroutine(
    private val chatViewModel: ChatViewModel,
    private val chat: SalesIQChat,
    private val formMessage: Form.Message,
    private val isHistory: Boolean,
    private val callback: () -> Unit,
) {

    suspend fun run() {
        chatViewModel.addFormMessage(
            chat,
            formMessage,
            isHistory,
            callback
        )
    }
}
