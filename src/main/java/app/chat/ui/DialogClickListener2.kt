/*
 * Routes a dialog button press to one chat action, chosen by the clickId fixed at construction.
 * payload and owner are untyped, and each branch casts them to what it expects: an EditText for
 * email entry, a department, a message operation, a list of strings for logs, or an upgrade prompt
 * with an Activity. The creator must pair each clickId with matching types. The two constructors
 * differ only in argument order and set the same three fields.
 */
package app.chat.ui

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.media.session.f_2
import com.zoho.livechat.android.R
import android.util.Patterns
import android.widget.EditText
import android.widget.Toast
import app.dialog.AlertDialogBuilder
import chat.messageactions.MessageOperationData
import com.onesignal.notifications.internal.registration.impl.GooglePlayServicesUpgradePrompt
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import java.util.ArrayList

class DialogClickListener2 : DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 3 goes to the upgrade prompt.
     */
    private val clickId: Int
    private val owner: Any?         // fragment or activity
    private val payload: Any?

    constructor(fragment: ChatFragment, payload: Any?, clickId: Int) {
        this.clickId = clickId
        owner = fragment
        this.payload = payload
    }

    constructor(payload: Any?, clickId: Int, owner: Any?) {
        this.clickId = clickId
        this.payload = payload
        this.owner = owner
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (clickId) {
            // Email prompt confirmation.
            0 -> {
                val input = payload as EditText
                val fragment = owner as ChatFragment
                LiveChatUtil.hideKeyboard(input)
                val text = input.text.toString()
                // The address is trimmed only for the check; the untrimmed text goes into the
                // message and to ChatConfirmClickListener. find accepts text that merely contains
                // an email-shaped part.
                if (text.trim().isNotEmpty() &&
                    Patterns.EMAIL_ADDRESS.matcher(text.trim()).find()
                ) {
                    AlertDialogBuilder.show(
                        fragment.context,
                        message = fragment.getString(R.string.livechat_transcript_send_success, text),
                        positiveStr = fragment.getString(R.string.livechat_ok),
                        positiveListener = ChatConfirmClickListener(text, fragment),
                        negativeStr = fragment.getString(R.string.livechat_cancel),
                        negativeListener = DismissListener(1, fragment),
                    )
                } else {
                    Toast.makeText(fragment.context,
                        R.string.livechat_please_enter_valid_mail_id,
                        Toast.LENGTH_SHORT).show()
                }
            }
            // Department selection.
            1 -> {
                val fragment = owner as ChatFragment
                val dept = payload as Channel.Department
                f_2.A(fragment.chatView)
                // Consent is accepted before onDepartmentSelected is called.
                fragment.acceptGdprConsent()
                fragment.onDepartmentSelected(dept)
            }
            // Message deletion.
            2 -> {
                val mod = payload as MessageOperationData
                val fragment = owner as ChatFragment
                dialog.dismiss()
                val msg = mod.message
                // A message with a conversation id is removed by deleteMessageFromRemote with its
                // uniqueID, unless its status is Failure, in which case deleteMessage is called
                // with its chat and message ids and true. A message without one goes to
                // deleteMessage without that flag. A null message does nothing.
                if (msg != null && msg.conversationId != null) {
                    if (msg.status == Message.d_2.Failure)
                        fragment.chatViewModel.deleteMessage(msg.chatId, msg.id, true)
                    else
                        fragment.chatViewModel.deleteMessageFromRemote(msg.conversationId, msg.uniqueID)
                } else if (msg != null)
                    fragment.chatViewModel.deleteMessage(msg.chatId, msg.id)
            }
            // Send-log confirmation.
            3 -> when (which) {
                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                DialogInterface.BUTTON_POSITIVE -> {
                    val fragment = owner as ChatFragment
                    // sendLog runs only when both visitorid and chid are set; the dialog is
                    // dismissed either way.
                    if (fragment.chat?.visitorid != null && fragment.chat?.chid != null)
                        fragment.chatViewModel.sendLog(
                            fragment.chat?.visitorid!!,
                            fragment.chat?.convID,
                            fragment.chat?.chid!!,
                            payload as ArrayList<String>,
                        )
                    dialog.dismiss()
                }
            }
            else -> GooglePlayServicesUpgradePrompt.DialogActions.onClick(
                payload as GooglePlayServicesUpgradePrompt,
                owner as Activity,
                dialog, which,
            )
        }
    }
}
