/*
 * Copies the image into a cache folder, gets a content URI for the copy from the app's file
 * provider, and opens a share chooser. The intent carries the image's MIME type and grants read
 * permission on the URI. The copy overwrites any earlier file of the same name. Any exception is
 * logged, and the share sheet is then not opened.
 */
package images

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.util.Locale

/**
 * Sends the image viewer's current image to another app (the viewer's share item). Runs off the
 * main thread: the file is copied into the cache's shared_images folder, where the SDK's file
 * provider serves it, and the share sheet is opened from the main thread.
 *
 * @param extension the image name's extension with its dot (".png"); a name without a dot comes
 *     whole and is used as the copy's name
 * The second argument is null at every call and is not used.
 */
class ImageDownloadTask(
    private val file: File,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
    private val activity: Activity,
    private val extension: String,
) : Runnable {

    override fun run() {
        try {
            val directory = File(activity.cacheDir, "shared_images")
            directory.mkdirs()
            // For example, the file photo.jpeg with the extension ".png" gives photo.png, while
            // the extension "photo" without a dot gives photo.
            val name = if (extension.startsWith(".")) file.nameWithoutExtension + extension else extension
            val copy = file.copyTo(File(directory, name), overwrite = true)
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".livechat.fileprovider", copy)
            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(copy.extension.lowercase(Locale.ROOT)) ?: "image/*"
            val intent = Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.runOnUiThread { activity.startActivity(Intent.createChooser(intent, null)) }
        } catch (exception: Exception) {
            LiveChatUtil.log(exception)
        }
    }
}
