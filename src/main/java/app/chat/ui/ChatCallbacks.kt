/*
 * Routes several Android callbacks for a ChatFragment through one class, with the constructor's
 * kind picking which branch runs: a single-file pick (0), a general activity result (1), camera
 * and microphone permission replies (4, 5), a multi-file bot upload (any other kind), fragment
 * results for kind 3, and a one-time window-insets hook. Branches read and write the fragment's
 * own state, such as botResponseMessage, chat, chatId and alertDialog, and start work in its
 * lifecycleScope, which is cancelled when the fragment's lifecycle ends. handleJoinResult is a
 * plain method the caller invokes with a join bundle.
 */
package app.chat.ui

import androidx.fragment.app.FragmentResultListener
import android.Manifest
import android.app.Activity.RESULT_OK
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import dialogs.DialogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import config.TimeUtil
import utils.AttachmentFileHelper
import utils.PermissionDialogUtil
import app.util.ToastUtil
import java.io.File

/**
 * result is typed Any so one class can serve both ActivityResult and Boolean permission contracts;
 * each branch casts it, so pairing a kind with the wrong contract throws ClassCastException.
 */
class ChatCallbacks(val kind: Int, val fragment: ChatFragment) : ActivityResultCallback<Any>, OnApplyWindowInsetsListener, FragmentResultListener {

    /** Kind 3: the inline form opened from an ended chat (ViewClickListener kind 10) reported back; the messages are reloaded. */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (kind == 3) fragment.reloadMessages()
    }


    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == RESULT_OK) {
                    // Only a RESULT_OK pick is uploaded; uploadSelectedFile runs on Dispatchers.IO
                    // because it reads the file size and opens a stream, and it switches to Main
                    // itself.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.uploadSelectedFile(activityResult)
                    }
                }
            }
            1 -> {
                val activityResult = result as ActivityResult
                // No result-code check here: handleActivityResult gets every result, cancelled
                // ones included, on the scope's main dispatcher.
                fragment.lifecycleScope.launch {
                    fragment.handleActivityResult(activityResult)
                }
            }
            4 -> {
                when {
                    // result is the granted flag: granted opens the camera, denied with a
                    // rationale available shows a toast, and denied without one shows
                    // PermissionDialogUtil's dialog.
                    result as Boolean -> { fragment.selectCameraImage() }
                    fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> {
                        ToastUtil.show(2131820979)
                    }
                    else -> {
                        PermissionDialogUtil.show(fragment.activity, 305, fragment.resources.getString(2131820819))
                    }
                }
            }
            5 -> {
                // Only a denial is handled; a grant takes no action in this branch.
                if (!(result as Boolean)) {
                    when {
                        fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) -> {
                            ToastUtil.show(2131820981)
                        }
                        else -> {
                            PermissionDialogUtil.show(fragment.activity, 305, fragment.resources.getString(2131820822))
                        }
                    }
                }
            }
            else -> {
                //To send all the upload files as single message for bot.
                val activityResult = result as ActivityResult
                val message = fragment.botResponseMessage
                // Runs only when the bot's latest message is a file-upload widget; otherwise the
                // picked files are ignored.
                if (activityResult.resultCode == RESULT_OK && message?.messageType == Message.e_2.WidgetFileUpload) {
                    val data = activityResult.data
                    if (data?.clipData == null && data?.data == null) {
                        ToastUtil.show(2131820957)
                    } else {
                        // A multi-select fills clipData and a single pick only data; clipData
                        // wins, and the null check above makes data.data non-null when clipData is
                        // absent.
                        val uris: List<Uri> =
                            data?.clipData?.let { clipData ->
                                (0 until clipData.itemCount).map { i -> clipData.getItemAt(i).uri }
                            } ?: listOf(data?.data!!)
                        val minLength = message.meta?.inputCard?.minimumLimit ?: -1
                        val maxLength = message.meta?.inputCard?.maximumLimit ?: -1
                        // Both bounds are inclusive: with minimumLimit 2 and maximumLimit 5,
                        // picking 2 to 5 files proceeds, 1 file shows the minimum alert and 6
                        // files the maximum alert.
                        if (minLength <= uris.size && uris.size <= maxLength) {
                            // Set by any file that is too large, has no path or throws; it then
                            // blocks sending of the whole batch.
                            var isImageExceedsLimit = false
                            // Starts at the current time and rises by one per uri, so three uris
                            // at time T use T, T+1 and T+2 for their cache file names and
                            // messages.
                            var i = TimeUtil.getCurrentTime()
                            val fileMessages = arrayListOf<Message>()
                            val files = arrayListOf<File>()

                            for (imageUri in uris) {
                                try {
                                    val fileSize = fragment.getFileSize(imageUri)
                                    // Per-file limit of 10,485,760 bytes (10 MiB); a larger file
                                    // shows the size error, whose action reopens the picker for
                                    // this message, and the loop goes on with the other uris.
                                    if (fileSize <= 10485760L) {
                                        if (imageUri.path != null) {
                                            val inputStream = fragment.getInputStream(imageUri)
                                            val fileName = AttachmentFileHelper.getFileNameFromUri(imageUri)
                                            // The !! throws if the cache write returns null, and
                                            // the catch below turns that into a failed batch.
                                            val file = AttachmentFileHelper.writeFileToCacheDirectory(inputStream, AttachmentFileHelper.getFileName(fileName, i))!!
                                            files.add(file)
                                            val contentType = fragment.context?.contentResolver?.getType(imageUri)
                                            val chatMessage = fragment.createFileMessage(file, contentType, fileSize, fileName, i)
                                            // A null message drops only this file; it does not
                                            // fail the batch.
                                            if (chatMessage != null) {
                                                fileMessages.add(chatMessage)
                                            }
                                        } else {
                                            ToastUtil.show(2131820957)
                                            isImageExceedsLimit = true
                                        }
                                    } else {
                                        isImageExceedsLimit = true
                                        fragment.showFileSizeError(true) { fragment.openFileUploadPicker(message) }
                                    }
                                } catch (e: Throwable) {
                                    LiveChatUtil.log(e)
                                    isImageExceedsLimit = true
                                }
                                i++
                            }

                            val chat = fragment.chat
                            // Sending needs no failures and a chat with chid, visitorid and
                            // rchatid set; otherwise nothing is sent.
                            if (chat != null && !isImageExceedsLimit && chat.chid != null && chat.visitorid != null && chat.rchatid != null) {
                                val messageIdList = fileMessages.map { it.id }
                                // Each copy lists the ids of the whole batch, its own included, in
                                // nextShowMessageIds; a message with null extras keeps null
                                // extras.
                                val messagesToSend = fileMessages.map {
                                    return@map it.copy(extras = it.extras?.copy(nextShowMessageIds = messageIdList))
                                }
                                fragment.chatViewModel.sendAllAsSingleMessage(chat.convID, chat.chid, chat.visitorid, messagesToSend)
                            }
                        } else if (minLength > uris.size) {
                            // Both count alerts format the limit into a string and offer a button
                            // that reopens the picker for the same message; the dialog is kept in
                            // fragment.alertDialog.
                            fragment.alertDialog = DialogUtil.showAlertDialog(
                                context = fragment.context,
                                message = String.format(fragment.getString(2131820974), minLength),
                                positiveButtonText = fragment.getString(2131820955),
                                positiveButtonListener = { fragment.openFileUploadPicker(message) },
                                negativeButtonText = fragment.getString(2131820954)
                            )
                        } else {
                            fragment.alertDialog = DialogUtil.showAlertDialog(
                                context = fragment.context,
                                message = String.format(fragment.getString(2131820963), maxLength),
                                positiveButtonText = fragment.getString(2131820955),
                                positiveButtonListener = { fragment.openFileUploadPicker(message) },
                                negativeButtonText = fragment.getString(2131820954)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A proactive join reloads the chat and passes it with the consent config to
     * createChatProacticeConsent, without reading chid; otherwise a non-null chid switches the
     * fragment to that chat and fetches its messages, and a missing chid changes nothing.
     */
    fun handleJoinResult(result: Bundle) {
        if (result.getBoolean("join_proactive_chat")) {
            fragment.chat = LiveChatUtil.getChat(fragment.chatId)
            fragment.createChatProacticeConsent(fragment.chat, LiveChatUtil.getChatConsentConfig())
            return
        }
        val id = result.getString("chid")
        id?.let {
            // Both fields are set before the launch, so they are in place when fetchMessage runs.
            fragment.acknowledgementKey = result.getString("acknowledgement_key")
            fragment.chatId = id
            fragment.lifecycleScope.launch {
                fragment.fetchMessage()
            }
        }
    }

    /**
     * Acts once: on the first dispatch while the fragment is added it updates inset constraints,
     * adds the global layout listener at most once via isObserverAdded, then removes this listener
     * from the fragment's root view; insets always pass on to ViewCompat.onApplyWindowInsets.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (fragment.isAdded) {
            fragment.updateInsetConstraints()
            if (!fragment.isObserverAdded) {
                fragment.chatViewHolder.rootView.viewTreeObserver.addOnGlobalLayoutListener(fragment.globalLayoutListener)
                fragment.isObserverAdded = true
            }
            ViewCompat.setOnApplyWindowInsetsListener(fragment.requireView(), null) // Stop listening for further inset changes
        }
        return ViewCompat.onApplyWindowInsets(v, insets)
    }
}
