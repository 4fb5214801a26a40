/*
 * Runs the chat-start flow for a host activity as one suspending sequence. It collapses the toggle
 * button, prepares the chat, and then either opens the pre-chat form, creates the chat, or creates
 * the chat and starts a call. Each step returns early on failure, so later steps run only after
 * earlier ones succeed. The pair in the prepare result picks the branch: a second value of false
 * leads to the form, and a first value of CallOnline leads to a call.
 */
package app.chat.flow2

import android.content.Intent
import android.os.Bundle
import app.availability.AvailabilityStatus
import callbacks.LiveChatCallback
import calls.MediaViewModel
import com.zoho.livechat.android.modules.common.ui.activities.PreChatFormActivity
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlin.coroutines.suspendCoroutine
import messages.MessagesUtil
import utils.isNotNullAndNotEmpty

class ChatCreationCoroutine(val activity: SalesIQActivity) {

    suspend fun run() {
        val host = activity
        // Suspends run() until the collapse callback resumes this continuation, so preparation
        // begins only after the button has collapsed.
        suspendCoroutine<Unit> { continuation ->
            val fab = host.binding.toggleFab as MobilistenToggleFAB
            fab.collapse(true, LiveChatCallback(continuation, 1))
        }

        val startResult = MediaViewModel.prepareChat(host, ActivityCallback(host, 0))
        if (!startResult.isSuccess) return
        val info = startResult.data

        // A null pair skips the form. The form is shown only when a pair exists and its second
        // value is false.
        val showDorveNoForm = info != null && !info.second
        if (showDorveNoForm) {
            val intent = Intent(host, PreChatFormActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putBoolean("requested_for_call_type_chat", true)
                    // The form may finish on a call only when this activity was opened with
                    // navigate_to set to calls_form.
                    putBoolean("can_finish_activity_on_call", host.intent.extras?.getString("navigate_to") == "calls_form")
                    val ack = host.intent.extras?.getString("acknowledgement_key", null)
                    // A missing or empty acknowledgement key is left out of the extras.
                    val validKey = if (ack != null && isNotNullAndNotEmpty(ack)) ack else null
                    validKey?.let { putString("acknowledgement_key", it) }
                    putString("chid", "temp_call_chid")
                })
            }
            host.startActivity(intent)
            // Returns here so that no chat is created on this path; the form activity takes over.
            return
        }

        val temp = MediaViewModel.createChat(null, null)
        val chat = temp.first
        val message = temp.second
        // Without a chat the flow stops after logging. A message is optional and is saved only
        // when one is present.
        if (chat == null) { LiveChatUtil.log("Chat creation failed"); return }
        if (message != null) MessagesUtil.save(message)

        // Any status other than CallOnline, including null prepare data, only reports the created
        // chat.
        if (startResult.data?.first != AvailabilityStatus.CallOnline) {
            host.viewModel.onChatCreated(chat, message)
            return
        }

        val callResult = MediaViewModel.startCall(host, chat, true)
        // If the call fails, the chat still exists, but onCallStarted is not reported.
        if (callResult.isSuccess) {
            host.viewModel.onCallStarted(chat, message)
        }
    }
}
