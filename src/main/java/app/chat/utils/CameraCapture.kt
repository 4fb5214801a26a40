/*
 * Bridges the camera and the chat's send step: the URI set before a capture is later read through
 * the content resolver and copied into the cache as a file.
 */
package app.chat.utils

import android.net.Uri
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import utils.AttachmentFileHelper
import java.io.File

/**
 * The photo the chat screen asked the camera for: the URI the camera app writes it to, and its
 * copy in the app's cache that is then sent.
 */
object CameraCapture {

    /** Where the camera app writes the photo; null when no capture was started. */
    @JvmStatic
    var capturedUri: Uri? = null

    /**
     * Copies the captured photo into the cache directory (named with the current time and the
     * URI's last segment); null without a capture, an application or on failure.
     */
    @JvmStatic
    fun createCapturedFile(): File? {
        val uri = capturedUri ?: return null
        val resolver = MobilistenInitProvider.L?.contentResolver ?: return null
        return try {
            // A URI with no last segment still gets a name, built from "image.jpg" and the current
            // time.
            val name = AttachmentFileHelper.getFileName(uri.lastPathSegment ?: "image.jpg", System.currentTimeMillis())
            AttachmentFileHelper.writeFileToCacheDirectory(resolver.openInputStream(uri), name)
        } catch (e: Exception) {
            // Any failure is logged and null returned; capturedUri stays set, so a retry copies
            // again under a new time-based name.
            LiveChatUtil.log(e)
            null
        }
    }
}
