package app.chat.flow

import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import app.chat.launch.ChatInitiator
import helpers.ChatIdEncoder
import app.util.ToastUtil
import errors.toLeaveMessageError
import media.MediaType
import features.FeatureType
import failures.ModuleType
import failures.Unavailable
import failures.Offline
import failures.Closed
import failures.Blocked
import failures.Unspecified
import app.chat.responses.ChannelResponses
import channels.ChannelManager
import results.ErrorResult

suspend fun leaveMessageFlow(
    viewModel: ChatViewModel,
    chatId: String,
    departmentId: String,
    question: String,
    visitorName: String,
    visitorEmail: String
) {
    val result = viewModel.leaveAsMissedConversation.repository.leaveAsMissed(
        chatId, departmentId, question, visitorName, visitorEmail, MediaType.Chat
    )

    if (result.isSuccessful()) {
        val response = result.data as LeaveMessageResponse
        // The started flag feeds isSuccess below, together with a found chat that cannot show a
        // queue.
        val isClosed = response.isConversationStarted()
        // The chat lookup and callbacks on this path use departmentId, not chatId.
        val chatObject = LiveChatUtil.getChatFromConvID(departmentId)
        val isSuccess = isClosed && chatObject != null && !chatObject.canShowQueue()
        viewModel.invokeStartChatCallback(departmentId)
        ToastUtil.showToast(0, ChannelResponses.getAgentsOfflineResponse(ChannelManager.currentChannel()))
        viewModel.sendRefreshBroadCast(response.chatId, departmentId, isSuccess)
        LiveChatUtil.triggerChatListener("CHAT_MISSED", chatObject)
    } else {
        val errorResult = result.error?.toLeaveMessageError(ModuleType.Conversations) ?: Unspecified
        // This cast assumes a failed result always carries an ErrorResult.
        viewModel.invokeStartChatCallbackFailure(departmentId, result.error as ErrorResult)
        // These failures mean the brand or form state changed, so it is synced again
        if (errorResult == Unavailable || errorResult == Offline || errorResult == Closed || errorResult == Blocked) {
            // Chat may be null; the encoded department id then comes from a null value.
            val chat = LiveChatUtil.getChatWithAnyId(chatId)
            // Order matters: brand status is synced before the app status is read, and the form is
            // cleared before it is synced again with that status.
            viewModel.syncBrandStatusUseCase.execute(arrayOf(FeatureType.Chat))
            val appStatus = viewModel.getAppStatus(ChatIdEncoder.encode(chat?.deptid))
            viewModel.clearFormUseCase.execute(appStatus)
            viewModel.syncFormUseCase.repository.sync(true, null, appStatus)
            viewModel.handleFormAndDepartmentStatusDiffersFallback(chat, appStatus)

        } else {
            // Other failures mark the stored question message as failed and show the error toast.
            viewModel.updateMessageStatus.messagesRepository.messageStore().updateStatus(chatId, Message.e_2.Question, Message.MessageStatus.Failure)
            ToastUtil.showErrorToast(errorResult.message)
        }
    }
    // Runs after both branches, so the initiating entry keyed by departmentId is always released.
    ChatInitiator.removeInitiatingChat(departmentId)
}
