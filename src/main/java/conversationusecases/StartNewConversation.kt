package conversationusecases

import app.media.MediaType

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

    /**
     * Starts the conversation of a start-chat request (its acknowledgement key) in the department,
     * for the media type, with the visitor's name and phone and the device's description. The same
     * server call as [invoke], so the same failure.
     */
    suspend fun send(
        acknowledgementKey: String?,
        conversationId: String?,
        departmentId: String,
        mediaType: MediaType,
        isFromCampaign: Boolean,
        isTrigger: Boolean,
        visitorName: String?,
        visitorPhone: String?,
        deviceInfo: String?,
        extras: Any?,
    ): SalesIQResult<Unit> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for starting a conversation in department $departmentId"))
}
