/*
 * Passes a picked file's name, type, stream and uri to onFileSelected on the main thread, or shows
 * the size alert at 51,200,000 bytes or more. The size check and opening the stream run on the
 * caller's dispatcher, Dispatchers.IO when started from ChatCallbacks kind 0. Errors inside the
 * try are logged and dropped; the name and type lookups run before it.
 */
package app.chat.ui

import androidx.activity.result.ActivityResult
import com.zoho.livechat.android.utils.LiveChatUtil
import common.orZero
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.AttachmentFileHelper
import app.embed.ChatHelper

suspend fun ChatFragment.uploadSelectedFile(
    result: ActivityResult?
) {
    val fileUri = result?.data?.data
    val name = ChatHelper.getFileType(fileUri)
    val file = AttachmentFileHelper.getFileNameFromUri(fileUri)
    try {
        val fileSize = fileUri?.let { getFileSize(it) }
        if (fileSize.orZero() < 51200000L) {
            val inputStream = fileUri?.let { getInputStream(it) }
            withContext(Dispatchers.Main) {
                onFileSelected(
                    fileName = file,
                    fileType = name,
                    inputStream = inputStream,
                    fileUri = fileUri
                )
            }
        } else {
            withContext(Dispatchers.Main) {
                showFileSizeExceededAlert()
            }
        }
    } catch (e: Throwable) {
        LiveChatUtil.log(e)
    }
}
