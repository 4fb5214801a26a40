/*
 * One shared instance keeps the set of message ids whose files are being downloaded. download
 * claims an id and fetches on the IO dispatcher in the messages state scope. It then releases the
 * id and writes the outcome into the stored message, in that order, so a message's file is fetched
 * at most once at a time.
 */
package download

import app.chat.message.MessageUtils
import app.scopes.ChatStateHub
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.ConnectionHelper
import requests.AttachmentRequest
import utils.AttachmentFileHelper

/**
 * Downloads the files of attachment messages into the app's files directory. While a message's
 * file is being fetched its id is in [activeDownloads], so its row shows the spinner and no
 * download button (a second download of it is not started). When the fetch ends the message's
 * stored extras get the file's path and size; the store's change makes the chat list bind the row
 * again, as an opened file or (after a failure) with the download button.
 */
class DownloadManager private constructor() {

    /** Ids of the messages whose file is being downloaded. */
    @JvmField
    val activeDownloads: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Starts downloading the file of the chat's message with [request] into the files directory
     * under [fileName]. [size] is the attachment's size: a shorter file counts as failed and is
     * not kept. Without a chat id, message id or request, or while the message's file is already
     * being downloaded, nothing happens.
     */
    fun download(chatId: String?, messageId: String?, request: AttachmentRequest?, fileName: String, size: Long) {
        if (chatId == null || messageId == null || request == null) return
        // add returns false when the id is already present, so the check and the claim are one
        // atomic step on the concurrent set, and two quick taps start only one download.
        if (!activeDownloads.add(messageId)) return
        ChatStateHub.messagesState.launch(Dispatchers.IO) {
            val file = try {
                fetch(request, fileName, size)
            } catch (e: Exception) {
                LiveChatUtil.log(e)
                null
            } finally {
                // Released in finally, so a fetch that throws cannot leave the row with a spinner.
                // The release comes before the save, so the row rebound by the save sees no active
                // download.
                activeDownloads.remove(messageId)
            }
            // The save runs after success and after failure alike; any exception or null fetch
            // hands it a null file.
            try {
                saveFile(chatId, messageId, file)
            } catch (e: Exception) {
                LiveChatUtil.log(e)
            }
        }
    }

    /** The downloaded file, or null when the server did not answer 200 or sent too little. */
    private fun fetch(request: AttachmentRequest, fileName: String, size: Long): File? {
        val connection: HttpURLConnection = ConnectionHelper.openConnection(request, true, false)
        try {
            // Any status other than 200, redirects included, yields null without touching the
            // disk.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            val file = AttachmentFileHelper.getFileFromDisk(fileName)
            connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            // size is the expected length. For example, a 1000-byte attachment that arrives as 600
            // bytes is deleted and reported as failed, while a file at least that long is kept.
            if (file.length() < size) {
                file.delete()
                return null
            }
            return file
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Records the downloaded file (its path and size) in the stored message's extras; after a
     * failure the extras are written back with no local size, so the row is bound again all the
     * same.
     */
    private fun saveFile(chatId: String, messageId: String, file: File?) {
        val store = MessageUtils.lazyMessageArchiver.value.messagesRepository.localStore
        // A message that is no longer in the store ends the save with nothing written.
        val message = store.fetchMessageById(chatId, messageId) ?: return
        val extras = message.extras ?: Message.Extras()
        val updated = if (file != null) {
            extras.copy(localFilePath = file.absolutePath, fileName = file.name, localFileSize = file.length())
        } else {
            extras.copy(localFileSize = 0L)
        }
        store.updateExtras(chatId, message.id, AppConfig.gson.toJson(updated))
    }

    companion object {
        private val instance = DownloadManager()

        @JvmStatic
        fun getInstance(): DownloadManager = instance
    }
}
