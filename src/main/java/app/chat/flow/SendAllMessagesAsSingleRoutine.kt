/*
 * Sends the text and attachments for one conversation as a single message, passing null as the
 * last argument. On success it does nothing further. On failure it shows a toast unless the
 * failure was a cancellation or the error resolves to the silent type.
 */
package app.chat.flow

import app.errors.SalesIQErrorType.Generic as FallbackErrorType
import app.errors.SalesIQErrorType.Silent as IgnoredErrorType
import errortypes.ModuleType
import app.errors.SalesIQErrorType.Unknown as NullErrorType
import app.util.ToastUtil
import errormapping.BundleUtils
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import java.util.concurrent.CancellationException

class SendAllMessagesAsSingleRoutine(
    private val viewModel: ChatViewModel,
    private val conversationId: String,
    private val senderId: String?,
    private val text: String?,
    private val attachments: List<*>,
) {
    suspend fun invoke() {
        val result = viewModel.sendAllMessageAsSingleMessage.messagesRepository.sendAllMessagesAsSingleMessage(
            conversationId,
            senderId,
            text,
            attachments,
            null,
        )
        if (!result.isSuccess) {
            val error = result.error
            // A missing error object maps to the unknown type, which is then checked like any
            // resolved type.
            val errorType = if (error != null) {
                BundleUtils.resolveErrorType(error, ModuleType.Messages)
            } else {
                NullErrorType
            }
            val failure = result.error as SalesIQResult.Error
            // Coroutine cancellation throws this exception type, so a send that is cancelled stays
            // quiet.
            if (failure.exception !is CancellationException) {
                if (errorType != IgnoredErrorType) {
                    // An error type with code -1 is shown with the generic message rather than its
                    // own.
                    ToastUtil.showToast((if (errorType.code == -1) FallbackErrorType else errorType).message)
                }
            }
        }
    }
}
