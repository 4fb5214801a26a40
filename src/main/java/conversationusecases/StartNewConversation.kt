package conversationusecases

import app.media.MediaType

import app.embed.AppSettings
import app.messages2.FormContextManager
import chat.status.ChatController
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * The chat screen's use case that opens a new conversation with an online department
 * (ChatViewModel.startNewConversation, and [send] for the screen's chat start, StartChatCoroutine).
 * [invoke] names no question and the server has no call for it, so its result is an error saying
 * so (as app.store.StoreRepository.requestTrigger does).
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
     * Starts the conversation of a start-chat request (its acknowledgement key) in the department
     * (the server's first for a blank one) at the server (AppSettings.startConversation), with the
     * chat's question: the question message stored under the key. The stored chat then has the
     * server's ids, and the messages kept under the key move to its chat id; the question is sent.
     * The media type, campaign and trigger flags, the visitor's name and phone and the device's
     * description go with the request but the server takes none of them.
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
    ): SalesIQResult<Unit> = withContext(Dispatchers.IO) {
        val key = acknowledgementKey ?: return@withContext SalesIQResult.error(IllegalArgumentException("no acknowledgement key"))
        val store = FormContextManager().localStore
        val question = store.fetchMessage(key, null, Message.e_2.Question).data?.firstOrNull()?.firstOrNull()
        val result = AppSettings.startConversation(key, departmentId.ifBlank { null }, question?.message, questionUid = question?.messageUid)
        val chat = LiveChatUtil.getChatFromConvID(key)
        if (result.isSuccess && chat?.chid != null) {
            store.getEdgeMessage(null, null, key, chat.chid, chat.rchatid ?: chat.chid)
            question?.let { store.updateMessageStatus(chat.chid, it.messageId, Message.d_2.Sent) }
        }
        result
    }
}
