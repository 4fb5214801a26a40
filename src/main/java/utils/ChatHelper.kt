package utils

import android.net.Uri
import android.webkit.MimeTypeMap
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.provider.MobilistenInitProvider

/** Helpers of the chat screen's file sending. */
object ChatHelper {

    /**
     * The picked file's MIME type: as its content provider gives it, else from its name's
     * extension; null without a URI or when neither tells.
     */
    @JvmStatic
    fun getFileType(uri: Uri?): String? {
        if (uri == null) return null
        MobilistenInitProvider.L?.contentResolver?.getType(uri)?.let { return it }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return if (extension.isNullOrEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
    }

    /**
     * The visitor's stored chats, latest activity first (LiveChatUtil.getConversations); it reads
     * the local store, so callers run it off the main thread.
     */
    @JvmStatic
    fun getList(): List<SalesIQChat> = LiveChatUtil.getConversations(null)
}
