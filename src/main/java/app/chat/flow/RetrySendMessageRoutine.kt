/*
 * Retries sending one message, looked up by its chat id and message id. The outcome goes to the
 * optional callback: the returned flag on success, false on any failure. A failure also shows a
 * toast unless it was a cancellation or resolves to the silent error type.
 */
package app.chat.flow

import app.errors.SalesIQErrorType.Generic as FallbackErrorType
import app.errors.SalesIQErrorType.Silent as IgnoredErrorType
import errortypes.ModuleType
import app.errors.SalesIQErrorType.Unknown as NullErrorType
import app.util.ToastUtil
import errormapping.BundleUtils
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import java.util.concurrent.CancellationException

class RetrySendMessageRoutine(
    private val viewModel: ChatViewModel,
    private val message: Message,
    private val onResult: ((Boolean) -> Unit)?,
) {
    suspend fun invoke() {
        val result = viewModel.retrySendingMessageUseCase.messagesRepository.retrySendingMessage(message.chatId, message.id)
        if (result.isSuccess) {
            val sent = result.data as Boolean
            onResult?.invoke(sent)
        }
        if (!result.isSuccess) {
            val error = result.error
            // A failure that carries no error object is treated as the unknown type.
            val errorType = if (error != null) {
                BundleUtils.resolveErrorType(error, ModuleType.Messages)
            } else {
                NullErrorType
            }
            val failure = result.error as SalesIQResult.Error
            // The callback gets false before the toast decision, so cancelled retries still report
            // false.
            onResult?.invoke(false)
            // Coroutine cancellation throws this exception type, so a cancelled retry shows no
            // toast.
            if (failure.exception !is CancellationException) {
                if (errorType != IgnoredErrorType) {
                    // A resolved type whose code is -1 shows the generic message instead of its
                    // own.
                    ToastUtil.showToast((if (errorType.code == -1) FallbackErrorType else errorType).message)
                }
            }
        }
    }
}
