/*
 * Turns a finished camera capture into an attachment. It checks the result, loads the captured
 * file on the IO dispatcher, asks the media scanner to index it, then applies a size limit and
 * chooses an action from the chat state. With no chat it starts a new chat request, status 7 sends
 * a message, status 6 sends a pending question, and any other status uploads the file. Exceptions
 * inside the try block are logged and not rethrown.
 */
package app.chat.ui

import android.app.Activity
import android.media.MediaScannerConnection
import android.widget.Toast

import androidx.activity.result.ActivityResult
import config.TimeUtil
import app.chat.utils.CameraCapture
import com.zoho.livechat.android.R
import theme.ThemeUtils

import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.LiveChatUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

/**
 * Coroutine that handles a camera capture result and uploads the captured file.
 */
class SaveAttachmentCoroutine(
    private val listenerRef: ActivityResult?,
    private val chatFragment: ChatFragment
) {
    suspend fun run() {
        val context = chatFragment.context
        // Nothing happens unless a result exists, its code is RESULT_OK and a captured URI is set.
        // A cancelled capture therefore does nothing.
        if (listenerRef == null || listenerRef.resultCode != Activity.RESULT_OK || CameraCapture.capturedUri == null) return

        // Observers of the captured URI are notified only when the fragment still has a context.
        context?.contentResolver?.notifyChange(CameraCapture.capturedUri!!, null)

        // Load temp file
        val tempFile: File? = withContext(Dispatchers.IO) {
            CameraCapture.createCapturedFile()
        }

        // Scanning runs before the size check, so an oversized file is still scanned before it is
        // deleted.
        MediaScannerConnection.scanFile(
            chatFragment.requireContext(),
            arrayOf(tempFile?.absolutePath),
            null,
            MediaScanListener()
        )

        try {
            val type = ThemeUtils.getMimeType(CameraCapture.capturedUri)
            val dateInSeconds: Long = TimeUtil.getCurrentTime()
            val name: String? = tempFile?.name
            var outputFile: File? = null
            var fileSize = 0L
            withContext(Dispatchers.IO) {
                outputFile = tempFile
                fileSize = tempFile?.length() ?: 0L
            }

            // Files of 51200000 bytes or more are not uploaded
            if (fileSize >= 51200000L) {
                // The oversized file is deleted, a toast is shown using the application from
                // ZohoLiveChat, and processing stops.
                outputFile?.delete()
                val toast: Toast = Toast.makeText(
                    ZohoLiveChat.getApplicationManager()?.application,
                    R.string.livechat_msg_report_inappropriate_attachment_size_exceeded,
                    Toast.LENGTH_SHORT
                )
                toast.show()
                return
            }

            val chat = chatFragment.chat
            // With no chat yet, the attachment label opens a new chat request and the captured
            // file is not uploaded.
            if (chat == null) {
                val text = chatFragment.getString(R.string.livechat_attachment)
                chatFragment.handleNewChatRequest(R.string.livechat_attachment, text)
                chatFragment.clearInputState()
                chatFragment.updateInputState()
                return
            }

            // Statuses 7 and 6 send the attachment label as text rather than uploading, and they
            // clear the input before refreshing it.
            if (chat.status == 7) {
                val text: String = chatFragment.getString(R.string.livechat_attachment)
                chatFragment.sendMessage(R.string.livechat_attachment, text)
                chatFragment.clearInputState()
                chatFragment.updateInputState()
            } else if (chat.status == 6) {
                val text: String = chatFragment.getString(R.string.livechat_attachment)
                chatFragment.sendPendingQuestion(R.string.livechat_attachment, text)
                chatFragment.clearInputState()
                chatFragment.updateInputState()
            } else {
                chatFragment.updateInputState()
                // This branch is the only one that uploads, passing the captured file, its MIME
                // type, its size, its name and the time from TimeUtil.
                chatFragment.uploadFile(
                    null,
                    outputFile!!,
                    type,
                    fileSize,
                    name!!,
                    dateInSeconds
                )
            }
        } catch (e: Exception) {
            // Any exception thrown inside the try block, including a failed not-null assertion,
            // ends up here and is logged.
            LiveChatUtil.log(e)
        }
    }
}
