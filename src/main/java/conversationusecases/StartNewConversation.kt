/*
 * invoke wraps send. send does the server work on the IO dispatcher and returns the start's
 * result. invoke then broadcasts a refresh on success, and it always clears the initiating chat.
 * send reads the stored question first, may store a new chat row, and starts the conversation. On
 * success it re-reads the row, moves the messages and marks the question sent.
 */
package conversationusecases

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.chat.launch.ChatInitiator
import app.media.MediaType
import config.AppConfig

import app.embed.AppSettings
import app.messages2.FormContextManager
import chat.status.ChatController
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.models.SalesIQChat
import app.livechat.ChatSyncManager
import config.TimeUtil
import livechatutils.TriggerChatKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * The chat screen's use case that opens a new conversation with an online department
 * (ChatViewModel.startNewConversation, and [send] for the screen's chat start, StartChatCoroutine).
 */
class StartNewConversation(val repository: ChatController) {
    /**
     * Starts the conversation of the chat under [acknowledgementKey] in the department with its
     * stored question ([send]; the form fallback of ChatViewModel, once the form context is
     * complete), then tells the chat screen to show the started chat ("refreshchat", as
     * StartChatCoroutine does) and lets the chat be opened again. The chat's status and attender
     * go with the request but the server takes none of them.
     */
    suspend operator fun invoke(
        acknowledgementKey: String,
        departmentId: String,
        chatStatus: Int,
        isBotAttender: Boolean,
        attenderEmail: String?,
        attenderId: String?
    ): SalesIQResult<Unit> {
        // The visitor's name and the device description are read at call time, and no conversation
        // id is passed.
        val result = send(
            acknowledgementKey, null, departmentId, MediaType.Chat, false, false,
            LiveChatUtil.getVisitorName(), null, AppConfig.getDeviceInfo(), null
        )
        // The row is read after send, so when the start succeeded its chid is the server's.
        val chat = LiveChatUtil.getChatFromConvID(acknowledgementKey)
        // The holder's application is used when the repository has none; with neither, no
        // broadcast is sent.
        val application = repository.application ?: app.channel.handlers.AppContextHolder.getApplication()
        if (result.isSuccess && application != null) {
            LocalBroadcastManager.getInstance(application).sendBroadcast(
                Intent("receivelivechat").putExtra("message", "refreshchat").putExtra("chid", chat?.chid)
                    .putExtra("conversation_id", acknowledgementKey)
            )
        }
        // This runs whether the start succeeded or failed, so the chat can be opened again either
        // way.
        ChatInitiator.removeInitiatingChat(acknowledgementKey)
        return result
    }

    /**
     * Starts the conversation of a start-chat request (its acknowledgement key) in the department
     * (the server's first for a blank one) at the server (AppSettings.startConversation), with the
     * chat's question: the question message stored under the key. The stored chat then has the
     * server's ids, and the messages kept under the key move to its chat id; the question is sent.
     * A new chat is kept under its key, in its department, before the request, so that the form
     * fallback of a refused start (StartChatCoroutine) finds it. The media type, campaign and
     * trigger flags, the visitor's name and phone and the device's description go with the
     * request but the server takes none of them.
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
        // A null key returns an error result inside the IO context, before any store is read.
        val key = acknowledgementKey ?: return@withContext SalesIQResult.error(IllegalArgumentException("no acknowledgement key"))
        val store = FormContextManager().localStore
        // The question is the first message of the first list that the store returns for the
        // Question type. With none, question is null and no question text is sent.
        val question = store.fetchMessage(key, null, Message.e_2.Question).data?.firstOrNull()?.firstOrNull()
        val department = TriggerChatKt.getDepartment(departmentId)
        // A row is written only when none exists under the key and getDepartment found the
        // department. Otherwise nothing is stored, and the start still goes ahead.
        if (LiveChatUtil.getChatFromConvID(key) == null && department != null) {
            ChatSyncManager.syncConversation(SalesIQChat(key, key, null, TimeUtil.currentTime(), 1, SalesIQChat.a_2.Chat).also {
                it.deptid = department.id
                it.departmentName = department.name
                it.question = question?.message
            })
        }
        // A blank department id, such as " ", is sent as null.
        val result = AppSettings.startConversation(key, departmentId.ifBlank { null }, question?.message, questionUid = question?.messageUid)
        val chat = LiveChatUtil.getChatFromConvID(key)
        // Messages move only on a success with a stored chat id; a success whose row has no chid
        // returns without moving them.
        if (result.isSuccess && chat?.chid != null) {
            // rchatid falls back to chid when the row has none.
            store.getEdgeMessage(null, null, key, chat.chid, chat.rchatid ?: chat.chid)
            // Only a question found earlier is marked Sent, and it is filed under the chat id
            // rather than the key.
            question?.let { store.updateMessageStatus(chat.chid, it.messageId, Message.d_2.Sent) }
        }
        result
    }
}
