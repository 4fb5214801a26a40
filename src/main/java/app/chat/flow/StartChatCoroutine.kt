/*
 * Starts a new conversation for a department through the view model and acts on the outcome. On
 * success it may show an offline toast, sends a local refresh broadcast and fires the start
 * callback. On failure it fires the failure callback, then either resyncs brand, form and
 * department status or shows the error text. Both paths end by removing the conversation from the
 * initiating chats and then clearing the chat-opening-in-progress flag.
 */
package app.chat.flow

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import app.channel.handlers.AppContextHolder
import app.chat.launch.ChatInitiator
import app.chat.responses.ChannelResponses
import app.channel.ChannelHelper as ChannelManager
import livechatutils.TriggerChatKt
import app.util.ToastUtil
import config.AppConfig
import app.media.MediaType
import errortypes.ModuleType
import app.errors.SalesIQErrorType as ResultType
import app.errors.toSalesIQErrorType as toResult
import features.FeatureType

internal class StartChatCoroutine(
    private val chatViewModel: ChatViewModel,
    private val conversionId: String,
    private val departmentId: String,
    private val openAction: Int,
    private val isTrigger: Boolean,
    private val visitorName: String?,
    private val visitorPhone: String?
) {

    suspend fun run() {
        val startChatResult =
            chatViewModel.startNewConversation.send(
                conversionId,
                null,
                departmentId,
                MediaType.Chat,
                openAction == 5 || openAction == 6,
                isTrigger,
                visitorName,
                visitorPhone,
                AppConfig.getDeviceInfo(),
                null
            )

        if (startChatResult.isSuccessful()) {
            val salesIQChat = LiveChatUtil.getChatFromConvID(conversionId)
            // The chat is read back after the start call, so the status check and the broadcast
            // extras use the stored result. Status 3 shows the agents-offline response as a toast.
            if (salesIQChat?.status == 3) {
                ToastUtil.show(
                    0,
                    ChannelResponses.getAgentsOfflineResponse(ChannelManager.getChannel())
                )
            }
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()!!).run {
                sendBroadcast(
                    Intent("receivelivechat").apply {
                        putExtra("message", "refreshchat")

                        // Only an explicit false adds the waiting-timer extra; a missing chat
                        // gives null and skips it.
                        if (salesIQChat?.canShowQueue() == false)
                            putExtra("StartWaitingTimer", true)

                        putExtra("chid", salesIQChat?.chid)
                        putExtra("conversation_id", conversionId)
                    }
                )
            }

            chatViewModel.invokeStartChatCallback(conversionId)
            ChatInitiator.removeInitiatingChat(conversionId)
            chatViewModel.setChatOpeningApiInProgress(false)
        } else {
            // Errors with no mapping become Unknown, which falls through to the toast branch
            // below.
            val result: ResultType =
                startChatResult.error()?.toResult(ModuleType.Conversations) ?: ResultType.Unknown

            chatViewModel.invokeStartChatCallbackFailure(
                conversionId,
                startChatResult.error() as SalesIQResult.Error
            )

            when (result) {
                // These four outcomes refresh brand status for chat and compute the app status for
                // the chat's department. They then clear and resync the form against that status,
                // and finally reconcile form and department state.
                ResultType.Forbidden,
                ResultType.Blocked,
                ResultType.Closed,
                ResultType.Unavailable -> {
                    val salesIQChat = LiveChatUtil.getChatWithAnyId(chatViewModel.getChatId())
                    chatViewModel.run {
                        syncBrandStatusUseCase.execute(arrayOf(FeatureType.Chat))
                        val appStatus = getAppStatus(TriggerChatKt.getDepartment(salesIQChat?.deptid))
                        clearFormUseCase(appStatus)
                        syncFormUseCase.commonRepository.syncForm(true, null, appStatus)
                        handleFormAndDepartmentStatusDiffersFallback(salesIQChat, appStatus)
                    }
                }

                else -> {
                    ToastUtil.showMessage(result.message)
                }
            }
            // This cleanup matches the success branch, so a failed start never leaves the
            // conversation marked as initiating or opening.
            ChatInitiator.removeInitiatingChat(conversionId)
            chatViewModel.setChatOpeningApiInProgress(false)
        }

    }
}
