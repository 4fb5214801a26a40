/*
 * Makes one audio send attempt for a chat as a suspend step. It requires a department id, checks
 * the visitor session, syncs the message, sends through the view model, and reports the outcome to
 * firstCallback. On success the callback receives the chat looked up again by conversation id.
 * Every other path passes null, except the 1421 branch, which may hand both callbacks to
 * viewModel.j.
 */
package app.mivovan

import app.availability.AvailabilityStatus
import config.AppConfig
import app.embed.ChatHelper
import app.errors.toSalesIQErrorType as getErrorMessage
import features.FeatureType
import app.media.MediaType
import errortypes.ModuleType
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DorveNoSendLambda(
    private val appContext: android.content.Context,
    private val chat: com.zoho.livechat.android.models.SalesIQChat,
    private val viewModel: com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel,
    private val message: Message,
    private val items: List<Any?>,
    private val firstCallback: (Any?) -> Unit,
    private val secondCallback: (Any?) -> Unit,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // A missing department id stops the flow before the session check and the send;
        // retryMessage is still issued for this chid.
        val deptId = chat.deptid ?: run {
            viewModel.g.value.retryMessage(chat.chid, Message.e_2.Question)
            DorveNoFormViewModel.e(firstCallback, null)
            return
        }
        val application = DorveNoFormViewModel.b(viewModel)
        val departmentResult = ChatHelper.ensureVisitorSession(application, chat, findActiveChat = true)
        // A failed department check ends the flow without a chat
        if (!departmentResult.isSuccess) {
            DorveNoFormViewModel.e(firstCallback, null)
            return
        }
        viewModel.j.value.syncMessage(message, false)

        // On success the callback gets the chat reloaded by convID rather than the constructor's
        // chat object.
        val result = viewModel.h.value.send(chat.convID, null, deptId, MediaType.Audio, false, false, null, null, AppConfig.getDeviceInfo(), null)
        if (result.isSuccess) {
            val updatedChat = com.zoho.livechat.android.utils.LiveChatUtil.getChatFromConvID(chat.convID)
            DorveNoFormViewModel.e(firstCallback, updatedChat)
        } else {
            val failure = result.error!!
            DorveNoFormViewModel.b(viewModel).getString(failure.getErrorMessage(ModuleType.Conversations).messageRes)
            viewModel.g.value.retryMessage(chat.chid, Message.e_2.Question)
            // For code 1421, if DorveNoFormViewModel.f returns true, control passes to viewModel.j
            // and this method returns without calling firstCallback; other codes go to
            // DorveNoFormViewModel.c.
            if (failure.code == 1421) {
                scope.launch { delayedCall() }
                viewModel.k(FeatureType.Call, null, false)
                if (DorveNoFormViewModel.f(viewModel, items, AvailabilityStatus.CallOnline, AvailabilityStatus.CallOffline)) {
                    viewModel.j(appContext, chat, message, items, MediaType.Audio, firstCallback, secondCallback)
                    return
                }
            } else {
                DorveNoFormViewModel.c(viewModel, AvailabilityStatus.CallOnline, failure)
            }
            // Reached by failures with codes other than 1421, and by 1421 when f returns false.
            DorveNoFormViewModel.e(firstCallback, null)
        }
    }
}
