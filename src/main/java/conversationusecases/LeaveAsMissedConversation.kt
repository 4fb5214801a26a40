/*
 * The visitor's question is forwarded to the repository's leaveAsMissed, and its result is turned
 * into a unit result.
 */
package conversationusecases

import chat.status.ChatController
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import app.media.MediaType
import java.util.UUID

/**
 * The chat screen's use case that leaves the visitor's question as a missed conversation when the
 * department is offline (ChatViewModel.leaveAsMissedConversation, the pre-chat form's leave-a-
 * message button): the question is left at the server through the conversations repository.
 */
class LeaveAsMissedConversation(val repository: ChatController) {
    /**
     * A missing acknowledgement key is replaced with a fresh random UUID, so every call sends some
     * key. map then drops the repository's value.
     */
    suspend operator fun invoke(
        chatId: String?,
        acknowledgementKey: String?,
        departmentId: String,
        message: String,
        userName: String?
    ): SalesIQResult<Unit> =
        repository.leaveAsMissed(chatId, acknowledgementKey ?: UUID.randomUUID().toString(), departmentId, message, userName, MediaType.Chat)
            .map { Unit }
}
