/*
 * Builds an image attachment from a local file and, for files under the size limit, launches its
 * upload on the application scope. Image bounds are read first and the chat's ids checked
 * afterwards. The launched job is stored under a key made from the chat id and the client message
 * id.
 */
package app.chat.message

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import app.scopes.ChatStateHub as CoroutineScopes
import config.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.ConfigFlags
import utils.ImageUtils
import java.io.File

/** Sends an image file as an attachment message; files at or above the size limit only run a main-thread handler. */
internal class ImageMessageSender(
    private val timestamp: Long?,
    private val file: File,
    private val chat: SalesIQChat,
    private val clientId: String,
) {
    suspend fun send() {
        // A null timestamp falls back to the current time, and the same value later becomes the
        // client message id.
        val sendTimestamp = timestamp ?: TimeUtil.currentTime()
        val fileSizeBytes = file.length()
        var dimensions: Message.Attachment.Dimension? = null
        // Only files under 51200000 bytes have their bounds read; larger ones keep null
        // dimensions.
        if (fileSizeBytes < 51200000L && "image/jpg".startsWith("image", ignoreCase = false)) {
            val options = BitmapFactory.Options().apply {
                // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
                // loading pixels, so only the image size is learned.
                inJustDecodeBounds = true
                inInputShareable = false
                inPurgeable = true
                inPreferredConfig = Bitmap.Config.ALPHA_8
                inDither = true
            }
            BitmapFactory.decodeFile(file.absolutePath, options)
            dimensions = ImageUtils.getDimensions(options.outWidth, options.outHeight)
        }

        // Returns silently when any of the three chat ids is missing, even though the bounds were
        // already decoded; rchatid is checked here but not used below.
        if (chat.chid == null || chat.visitorid == null || chat.rchatid == null) return

        val conversationId = chat.convID
        val chatId = chat.chid!!
        val visitorId = chat.visitorid!!
        val clientMessageId = sendTimestamp.toString()
        val attachment = Message.Attachment(
            contentType = "image/jpg",
            size = fileSizeBytes,
            clientId = clientId,
            localPath = file.absolutePath,
            dimensions = dimensions,
            mimeType = "image/jpg"
        )
        val extras = MessageUtils.buildFileExtras(file.name)

        // Smaller files are sent in the background and their job is tracked by chat and client message id.
        if (fileSizeBytes < 51200000L) {
            // The AttachmentSendTask itself serves as the coroutine body, so the upload outlives
            // this suspend call.
            val job = CoroutineScopes.appScope.launch(
                block = AttachmentSendTask(
                    conversationId,
                    chatId,
                    visitorId,
                    clientMessageId,
                    Message.e_2.Image,
                    attachment,
                    extras,
                    file,
                    null,
                ),
            )
            // For example, chat "c1" with client message id "1000" stores its job under "c1_1000".
            ConfigFlags.uploadJobs[chatId + "_" + clientMessageId] = job
        } else {
            withContext(Dispatchers.Main, ChatActionHandler(2, null))
        }
    }
}
