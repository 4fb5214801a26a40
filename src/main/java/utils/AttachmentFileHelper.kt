/*
 * Resolves attachment names and writes copies or screenshots into the application's cache or files
 * directory. Each method first needs the application's directories or content resolver, so without
 * an application it falls back or returns null. Errors are logged through LiveChatUtil and turned
 * into a fallback instead of being thrown.
 */
package utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.io.InputStream

/** Files the chat screen sends: picked files' names and their copies in the app's cache. */
object AttachmentFileHelper {

    /** The picked file's display name from its content provider, else the URI's last path segment. */
    @JvmStatic
    fun getFileNameFromUri(uri: Uri?): String? {
        if (uri == null) return null
        // With no application there is no resolver, so the name comes from the URI path alone.
        val resolver = MobilistenInitProvider.L?.contentResolver
        try {
            // use closes the cursor even when returning from inside it; a provider may also return
            // no cursor at all.
            resolver?.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val name = cursor.getString(0)
                    if (!name.isNullOrEmpty()) return name
                }
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
        return uri.lastPathSegment
    }

    /** The cache name of a file sent at time: the time, then the file's own name, so names of one batch differ. */
    @JvmStatic
    fun getFileName(fileName: String?, time: Long): String = "${time}_${fileName ?: "file"}"

    /** getFileName with the message id as text (a row's download names its file by it). */
    fun getFileName(fileName: String?, id: String): String = "${id}_${fileName ?: "file"}"

    /** Copies the stream into the cache directory under fileName; null without a stream, an application or on failure. */
    @JvmStatic
    fun writeFileToCacheDirectory(inputStream: InputStream?, fileName: String): File? {
        val cacheDir = MobilistenInitProvider.L?.cacheDir ?: return null
        if (inputStream == null) return null
        return try {
            val file = File(cacheDir, fileName)
            // use closes both streams even if the copy fails, and an existing file with that name
            // is overwritten.
            inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        } catch (e: Exception) {
            LiveChatUtil.log(e)
            null
        }
    }

    /**
     * Copies an image (a screenshot to send) into the app's files directory under fileName and
     * returns the copy; when it cannot be copied the source itself is returned.
     */
    @JvmStatic
    fun putImageInSdcard(source: File?, fileName: String): File {
        val target = getFileFromDisk(fileName)
        if (source == null) return target
        return try {
            // copyTo replaces an existing target and returns it; a missing source or a write error
            // ends in the catch.
            source.copyTo(target, overwrite = true)
        } catch (e: Exception) {
            LiveChatUtil.log(e)
            source
        }
    }

    /** The file of that name in the app's files directory (it need not exist yet). */
    @JvmStatic
    fun getFileFromDisk(fileName: String): File = File(MobilistenInitProvider.L?.filesDir, fileName)

    /**
     * A screenshot of [view] (the window's root view), cut off at [bottom] pixels, written as a
     * PNG to the cache directory; null without an application, for an empty view or on failure.
     */
    @JvmStatic
    fun takeScreenshot(view: View, bottom: Int): File? {
        val cacheDir = MobilistenInitProvider.L?.cacheDir ?: return null
        // The bitmap is cut at the smaller value: a 1920-pixel-tall view with bottom 1800 gives an
        // 1800-pixel bitmap.
        val height = minOf(bottom, view.height)
        if (view.width <= 0 || height <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(view.width, height, Bitmap.Config.ARGB_8888)
            // The view draws from its top, so the part below the bitmap's height is dropped.
            view.draw(Canvas(bitmap))
            // The time in the name keeps screenshots from replacing one another.
            val file = File(cacheDir, "screenshot_${System.currentTimeMillis()}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Recycled once written, which frees the pixel memory before the file is returned.
            bitmap.recycle()
            file
        } catch (e: Exception) {
            LiveChatUtil.log(e)
            null
        }
    }
}
