package app.chat.flow

import app.attachments.AttachmentType
import app.channel.handlers.AppContextHolder
import utils.AttachmentFileHelper
import config.TimeUtil
import app.messages.wrappers.MessageFactory
import com.zoho.livechat.android.R
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Uploads the buffered app logs as a file message.
 *
 * Responsibilities:
 *   1. Stamp `now` once, capture timestamp.
 *   2. Concatenate buffered log lines into a [StringBuilder].
 *   3. Write the buffer to a file whose name is built from the
 *      `app_logs.txt` title and the timestamp.
 *   4. If the buffer is non-empty AND the file exists with non-zero
 *      length, post a file message with [AttachmentType.AppLogs].
 *
 * Any failure is logged.
 */
internal class AppLogUploadTask(
    private val logLines: ArrayList<String>,
    private val viewModel: ChatViewModel,
    private val chatIdentifier: String,
    private val senderId: String,
    private val senderName: String,
) {
    /**
     * Any Throwable, including one from file writing or message creation, is caught and logged, so
     * a failed upload never reaches the caller.
     */
    suspend fun execute() {
        try {
            // A single timestamp feeds both the file name and the message unique id, keeping the
            // two tied to each other.
            val now = TimeUtil.now()
            val logs = StringBuilder()
            for (log in logLines) {
                // Lines are appended with no separator, so any line breaks must already be inside
                // the entries.
                logs.append(log)
            }

            // Without an application context the fixed title "app_logs.txt" is used for both the
            // file name and the attachment title.
            val logFileTitle = AppContextHolder.context?.getString(R.string.app_logs_txt) ?: "app_logs.txt"
            val fileName = AttachmentFileHelper.getFileName(logFileTitle, now)
            val logFile = viewModel.writeStringToFile(logs, fileName)

            // The message is sent only when there was something to write and the written file
            // exists with content; an empty log list sends nothing.
            if (logs.isNotEmpty() && logFile != null && logFile.length() > 0) {
                val fileSize = logFile.length()
                val attachment = Message.Attachment(
                    contentType = "text/plain",
                    size = fileSize,
                    title = logFileTitle,
                    mimeType = "text/plain",
                )
                val extras = Message.Extras(
                    localFilePath = logFile.absolutePath,
                    fileName = logFile.name,
                    localFileSize = fileSize,
                    attachmentType = AttachmentType.AppLogs,
                )
                suspendCoroutineUninterceptedOrReturn<Any?> { MessageFactory.createAttachmentMessage(viewModel.sendMessage,
                    chatIdentifier,
                    senderId,
                    senderName,
                    now.toString(),
                    Message.e_2.File,
                    attachment,
                    extras,
                    com.bumptech.glide.c_2.o(logFile), it, 0
                ) }
            }
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }
}
