/*
 * Sends a context message through the messages repository's acknowledgement call, using a
 * time-based unique id and the auto-reply preference read at call time. A success sends a refresh
 * broadcast for the chat and ends the task. Otherwise the error is mapped to a SalesIQErrorType
 * for the Messages module, and a missing error counts as Unknown. The FormSync and AppStatus
 * branches look the chat up by id, then clear and resync the form for the resolved department
 * status. The callbacks are run only from the ChannelError and FormSync branches, through
 * executeInChatStateHub, and any unmatched type ends the task with no effect.
 */
package app.chat.flow

import java.lang.Runnable as VoidCallback
import errortypes.ModuleType
import app.errors.SalesIQErrorType
import app.preferences.PreferenceKey
import app.scopes.executeInChatStateHub
import app.availability.AvailabilityStatus
import app.trigger2.PreferenceReader
import errormapping.BundleUtils
import livechatutils.TriggerChatKt
import config.TimeUtil
import app.util.ToastUtil
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Sends a context message and reacts to the resulting error type.
 *
 * Responsibilities:
 *   1. Send the context message via the acknowledgement call of the
 *      messages repository; on success a refresh broadcast is sent.
 *   2. Handle the error branches (ChannelError, FormSync, AppStatus,
 *      FormMessage).
 *
 * Callback invocation model:
 *   - On ChannelError: `onSuccess.run()` wrapped in
 *     `ChatStateHub.runWithChannel(...)`.
 *   - On FormSync: a toast is shown when the department is online.
 *   - On FormSync offline branch: `onFailure.run()` wrapped in
 *     `runWithChannel`.
 */
internal class SyncFormStatusTask(
    private val viewModel: ChatViewModel,
    private val chatId: String,
    private val messageText: String,
    private val messageType: Message.e_2,
    private val onSuccess: VoidCallback,
    private val onFailure: VoidCallback,
) {
    suspend fun execute() {
        // The timestamp string doubles as the message's unique id, so the AppStatus branch can
        // later update the status of this same message by it.
        val uniqueId = TimeUtil.now().toString()
        // The auto-reply flag comes from preferences and is false when unset; the last two
        // arguments are always false here.
        val result = viewModel.sendContextMessage.messagesRepository.sendAcknowledgement(

            viewModel.getAcknowledgementKey(),
            chatId,
            messageText,
            uniqueId,
            messageType,
            PreferenceReader.readBooleanOrDefault(PreferenceKey.IsOngoingConversationContextAutoReplyOn, false),
            false,
            false,
        )


        // On success no error mapping runs and neither callback is invoked.
        if (result.isSuccess) {
            viewModel.sendRefreshBroadCast(chatId)
            return
        }

        // A failed result with no error object maps to Unknown, which falls to the else branch and
        // does nothing.
        val type = result.error?.let {
            BundleUtils.resolveError(it, ModuleType.Messages)
        } ?: SalesIQErrorType.Unknown
        when (type) {
            SalesIQErrorType.ChannelError -> {
                executeInChatStateHub {
                    onSuccess.run()
                }
            }
            SalesIQErrorType.FormSync -> {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val department = TriggerChatKt.getDepartment(chat?.deptid)
                // If either lookup fails, the task ends quietly: no form sync, no toast, and
                // neither callback runs.
                if (chat == null || department == null) return
                val departmentStatus = viewModel.getAppStatus(department)
                // Same clear, sync and fallback sequence as the AppStatus branch, but without the
                // Sending/Sent status updates around it.
                viewModel.clearFormUseCase(departmentStatus)
                viewModel.syncFormUseCase.commonRepository.syncForm(true, null, departmentStatus)
                viewModel.handleFormAndDepartmentStatusDiffersFallback(chat, departmentStatus)
                // isOnline must be exactly true; a null value takes the offline path and runs
                // onFailure.
                if (department.isOnline == true) {
                    ToastUtil.show(2131821157)
                } else {
                    executeInChatStateHub {
                        onFailure.run()
                    }
                }
            }
            SalesIQErrorType.AppStatus -> {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val department = TriggerChatKt.getDepartment(chat?.deptid)
                // Unlike FormSync, only a missing chat stops this branch; the department may be
                // null.
                if (chat == null) return
                // Falls back to the stored status when the department is unknown.
                val departmentStatus = department?.let { viewModel.getAppStatus(it) }
                    ?: AvailabilityStatus.fromString(
                        PreferenceReader.readStringPreferenceOrDefault(
                            PreferenceKey.OngoingConversationContextAppStatus,
                            null,
                        ),
                    )
                // If neither the department nor the stored preference yields a status, no message
                // status or form state is changed.
                if (departmentStatus != null) {
                    // Side-effect ordering:
                    // updateStatus(Sending) → clearForm → syncForm → fallback → updateStatus(Sent).
                    viewModel.updateMessageStatus.messagesRepository.localStore.updateMessageStatus(chatId, uniqueId, Message.d_2.Sending)
                    viewModel.clearFormUseCase(departmentStatus)
                    viewModel.syncFormUseCase.commonRepository.syncForm(true, null, departmentStatus)
                    viewModel.handleFormAndDepartmentStatusDiffersFallback(chat, departmentStatus)
                    viewModel.updateMessageStatus.messagesRepository.localStore.updateMessageStatus(chatId, uniqueId, Message.d_2.Sent)
                }
            }
            SalesIQErrorType.FormMessage -> {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val formMessage = viewModel.getCurrentFormMessage()
                // The view model's current form message is stored into the chat only when both the
                // chat and that message are present.
                if (chat != null && formMessage != null) {
                    viewModel.addMessageUseCase.messagesRepository.saveMessage(chat, formMessage, false)
                } else {
                    LiveChatUtil.log("Chat or form message is null")
                }
                return
            }
            else -> Unit
        }
    }
}
