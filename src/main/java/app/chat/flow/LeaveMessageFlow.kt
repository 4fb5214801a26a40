/*
 * Submits a visitor's question as a missed conversation and reacts to the outcome. On success it
 * fires the start-chat callback, shows the channel's agents-offline text, broadcasts a refresh and
 * raises a CHAT_MISSED trigger. On failure it reports the error to the start-chat failure
 * callback, then either re-syncs brand and form state or marks the question message failed. Either
 * way the department's initiating-chat entry is cleared last.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.conversations.domain.entities.LeaveMessageResponse
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import app.chat.launch.ChatInitiator
import livechatutils.TriggerChatKt
import app.util.ToastUtil
import app.errors.toSalesIQErrorType as toLeaveMessageError
import app.media.MediaType
import features.FeatureType
import errortypes.ModuleType
import app.errors.SalesIQErrorType.Unavailable
import app.errors.SalesIQErrorType.Offline
import app.errors.SalesIQErrorType.Closed
import app.errors.SalesIQErrorType.Blocked
import app.errors.SalesIQErrorType.Unknown as Unspecified
import app.chat.responses.ChannelResponses
import app.channel.ChannelHelper as ChannelManager
import com.zoho.livechat.android.modules.common.result.SalesIQResult.Error as ErrorResult

suspend fun leaveMessageFlow(
    viewModel: ChatViewModel,
    chatId: String,
    departmentId: String,
    question: String,
    visitorName: String,
    visitorEmail: String?
) {
    val result = viewModel.leaveAsMissedConversation.repository.leaveAsMissed(
        chatId, departmentId, question, visitorName, visitorEmail, MediaType.Chat
    )

    if (result.isSuccessful()) {
        val response = result.data as LeaveMessageResponse
        val isClosed = response.isConversationStarted()
        val chatObject = LiveChatUtil.getChatFromConvID(departmentId)
        // True only when the conversation has started, a chat is found for departmentId, and that
        // chat cannot show the queue; if any of these fails, the refresh broadcast carries false.
        val isSuccess = isClosed && chatObject != null && !chatObject.canShowQueue()
        viewModel.invokeStartChatCallback(departmentId)
        ToastUtil.showToast(0, ChannelResponses.getAgentsOfflineResponse(ChannelManager.getChannel()))
        viewModel.sendRefreshBroadCast(response.chatId, departmentId, isSuccess)
        LiveChatUtil.triggerChatListener("CHAT_MISSED", chatObject)
    } else {
        // A null error falls back to Unspecified, so the branch below then takes the
        // message-failure path.
        val errorResult = result.error?.toLeaveMessageError(ModuleType.Conversations) ?: Unspecified
        viewModel.invokeStartChatCallbackFailure(departmentId, result.error as ErrorResult)
        // These failures mean the brand or form state changed, so it is synced again
        if (errorResult == Unavailable || errorResult == Offline || errorResult == Closed || errorResult == Blocked) {
            // Brand status is synced before the app status is computed from the chat's department,
            // and that status then drives the form clear, the forced form sync and the fallback,
            // in that order.
            val chat = LiveChatUtil.getChatWithAnyId(chatId)
            viewModel.syncBrandStatusUseCase.execute(arrayOf(FeatureType.Chat))
            val appStatus = viewModel.getAppStatus(TriggerChatKt.getDepartment(chat?.deptid))
            viewModel.clearFormUseCase(appStatus)
            viewModel.syncFormUseCase.commonRepository.syncForm(true, null, appStatus)
            viewModel.handleFormAndDepartmentStatusDiffersFallback(chat, appStatus)

        } else {
            // For all other errors, only this chat's Question message is set to Failure before the
            // error toast is shown.
            viewModel.updateMessageStatus.messagesRepository.localStore.updateMessageStatus(chatId, Message.e_2.Question, Message.d_2.Failure)
            ToastUtil.showErrorToast(errorResult.message)
        }
    }
    // This runs after both branches, so the department never stays marked as initiating.
    ChatInitiator.removeInitiatingChat(departmentId)
}
