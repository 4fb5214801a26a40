package conversationusecases

import chat.status.ChatController
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * The chat screen's use case that opens a new conversation with an online department
 * (ChatViewModel.startNewConversation). Opening one is a server call, and no endpoint for it exists
 * in this tree, so the result is an error saying so (as app.store.StoreRepository.requestTrigger does).
 */
class StartNewConversation(val repository: ChatController) {
    suspend operator fun invoke(
        acknowledgementKey: String,
        departmentId: String,
        chatStatus: Int,
        isBotAttender: Boolean,
        attenderEmail: String?,
        attenderId: String?
    ): SalesIQResult<Unit> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for starting a conversation in department $departmentId"))
}
