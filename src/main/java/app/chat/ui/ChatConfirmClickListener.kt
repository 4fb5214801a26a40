/*
 * Answers the positive button of several chat-screen dialogs. The kind given at construction picks
 * the action: it mails the on-screen transcript through the device's mail app, stores consent and
 * sends the typed text, or starts a ChatTransferTask with the language. ChatFragmentAction
 * delegates every click to one of these listeners, so both types behave the same way.
 */
package app.chat.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.livechat.pex.ChatTransferTask
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * The confirming button of two chat screen dialogs; kind picks the dialog.
 *
 * Kind 0 (built with the address first): the visitor confirmed the address that the chat's
 * transcript goes to. This code holds no server call for mailing a transcript, so the transcript
 * (the messages on screen, one line each: time, sender, text) is handed to the device's mail app,
 * addressed to it.
 *
 * Kind 9 (the chat consent dialog, PendingMessageSender): the visitor consented, and the message
 * they typed ([text]) is sent.
 *
 * Any other kind (8: the translation notice's second button): the visitor declined the
 * translation of the chat into [language]; the answer is kept (ChatTransferTask).
 */
class ChatConfirmClickListener(
    private val fragment: ChatFragment,
    /** The address (kind 0) or the language (other kinds). */
    private val text: String?,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    /** Kind 0: the transcript goes to [email]. */
    constructor(email: String, fragment: ChatFragment) : this(fragment, email, 0)

    /**
     * The which argument is ignored, so the same action runs whichever button this listener is
     * attached to.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                // A null address dismisses the dialog and mails nothing.
                mailTranscript(text ?: return)
            }
            9 -> {
                dialog.dismiss()
                // Consent is stored before the typed text goes out as a context message; a null
                // text sends nothing.
                fragment.acceptGdprConsent()
                fragment.sendUserInput(text)
            }
            else -> {
                // The task is started before the dialog is dismissed; a chat that is not loaded
                // yet passes a null visitor id.
                ChatTransferTask(fragment.chat?.visitorid, text, false).start()
                dialog.dismiss()
            }
        }
    }

    private fun mailTranscript(email: String) {
        val context = fragment.context ?: return
        // Null messages and messages without content are dropped, so an empty list gives an empty
        // body.
        val transcript = fragment.chatViewModel.messagesStateFlow.value.orEmpty().filterNotNull()
            .filter { !it.content.isNullOrEmpty() }
            .joinToString("\n") { message ->
                val sender = if (message.isRightAligned) LiveChatUtil.getVisitorName() ?: "" else message.senderName ?: ""
                // Visitor rows use the visitor name and other rows the sender name; empty parts
                // are dropped before joining, so time "10:02", no sender and text "hi" give "10:02
                // hi".
                listOf(message.formattedClientTime.orEmpty(), sender, message.content.orEmpty())
                    .filter { it.isNotEmpty() }.joinToString(" ")
            }
        // The address is URI-encoded into the mailto: data and also passed as EXTRA_EMAIL; the
        // subject is the chat's question, or empty when there is none.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(email)))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, fragment.chat?.question ?: "")
            .putExtra(Intent.EXTRA_TEXT, transcript)
        // Without a mail app there is nowhere to send it.
        if (intent.resolveActivity(context.packageManager) != null) {
            fragment.startActivity(intent)
        } else {
            LiveChatUtil.log("No app to mail the transcript to $email")
        }
    }
}

/** The chat screen's dialog buttons under the name the pending message's consent dialog uses. */
class ChatFragmentAction(fragment: ChatFragment, text: String?, kind: Int) :
    DialogInterface.OnClickListener by ChatConfirmClickListener(fragment, text, kind)
