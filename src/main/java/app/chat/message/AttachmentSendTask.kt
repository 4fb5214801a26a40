/*
 * Holds two suspend function objects that the image sender's coroutines run. One forwards a file
 * upload to the messages repository's build call. The other shows a main-thread toast for a
 * numbered outcome. Both take their inputs at construction and do their work only when invoked
 * with a scope.
 */
package app.chat.message

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Sends a file as the visitor's attachment message of the chat (ImageMessageSender's upload job):
 * the messages repository stores it as uploading, uploads it to the conversation and stores the
 * sent or failed copy (FormContextManager.build), under [clientMessageId]. [conversationId] and
 * [visitorId] are the chat's as the sender read them; the repository reads them from the stored
 * chat. The continuation argument is the compiled form's and is not used.
 */
class AttachmentSendTask(
    private val conversationId: String?,
    private val chatId: String,
    private val visitorId: String,
    private val clientMessageId: String,
    private val messageType: Message.e_2,
    private val attachment: Message.Attachment,
    private val extras: Message.Extras?,
    private val file: File,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes the chat id, the client message id, the file's name as the text, the type, the
        // attachment, the extras and a one-element file list; the other positions are fixed
        // values.
        MessageUtils.getChatService().build(
            chatId, null, null, null, clientMessageId, file.name, messageType, attachment, extras,
            null, listOf(file), null, false, true,
        )
    }
}

/**
 * ImageMessageSender's main-thread step: kind 2 tells the visitor that the file is over the size
 * limit and was not sent. The continuation argument is the compiled form's and is not used.
 */
class ChatActionHandler(private val kind: Int, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 2 is the only kind with work; any other kind throws IllegalStateException, which
        // fails the coroutine that runs it.
        when (kind) {
            2 -> app.util.ToastUtil.showToast(com.zoho.livechat.android.R.string.livechat_msg_report_inappropriate_attachment_size_exceeded)
            else -> throw IllegalStateException("ChatActionHandler kind $kind has no work")
        }
    }
}
