package conversationusecases

import chat.status.ChatController
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * The chat screen's use case that leaves the visitor's question as a missed conversation when the
 * department is offline (ChatViewModel.leaveAsMissedConversation). That is a server call, and no
 * endpoint for it exists in this tree, so the result is an error saying so.
 */
class LeaveAsMissedConversation(val repository: ChatController) {
    suspend operator fun invoke(
        chatId: String?,
        acknowledgementKey: String?,
        departmentId: String,
        message: String,
        userName: String?
    ): SalesIQResult<Unit> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for leaving a missed conversation in department $departmentId"))
}
