package app.chat.flow

import errortypes.ModuleType
import app.errors.SalesIQErrorType
import errormapping.BundleUtils
import app.util.ToastUtil
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Sends a file message through the messages repository.
 *
 * Responsibilities:
 *   1. Build and send the file-message payload.
 *      - `uniqueId` prefers `uniqueId` argv, falls back to
 *        `message.getUniqueID()` — Elvis operator.
 *   2. On failure, show the error's toast unless the failure is a
 *      cancellation or the Silent error type.
 */
internal class SendFileMessageTask(
    private val viewModel: ChatViewModel,
    private val chatId: String,
    private val senderName: String,
    private val senderEmail: String,
    private val senderPhone: String,
    private val uniqueId: String?,
    private val message: Message?,
    private val fileName: String,
    private val messageType: Message.e_2,
    private val attachment: Message.Attachment,
    private val extras: Message.Extras,
    private val respondedMessage: Message.RespondedMessage?,
    private val file: File?,
) {
    suspend fun execute() {
        // The unique id argument wins over the message's own id; the last two flags record whether
        // a message and an explicit unique id were supplied.
        val builtMessage = viewModel.sendMessage.messagesRepository.build(

            chatId,
            senderName,
            senderEmail,
            senderPhone,
            uniqueId ?: message?.uniqueID,
            fileName,
            messageType,
            attachment,
            extras,
            respondedMessage,
            file?.let { com.bumptech.glide.c_2.o(it) },
            null,
            message != null,
            uniqueId != null
        )

        if (!builtMessage.isSuccess) {
            val type = builtMessage.error?.let { error ->
                BundleUtils.resolveError(error, ModuleType.Messages)
            } ?: SalesIQErrorType.Unknown
            // This runs only on failure; a failed result with no error would throw here even
            // though the line above falls back to Unknown.
            val throwable = builtMessage.error!!
            // Cancellation and Silent errors end quietly, with no toast for the user.
            if (throwable.exception is CancellationException || type == SalesIQErrorType.Silent) {
                // No toast on cancellation or Silent match.
            } else {
                // A code of -1 is shown with the Generic error's message instead of the type's
                // own.
                val errorType = if (type.code == -1) SalesIQErrorType.Generic else type
                ToastUtil.show(errorType.messageRes)
            }
        }
    }
}
