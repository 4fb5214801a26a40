/*
 * Decides how a chat starts once the toggle button collapses: directly through the conversations
 * fragment, or through the pre-chat form activity. A channel whose form type is Conversation skips
 * the form check entirely. Otherwise, a failed checkForms shows an offline toast and stops. The
 * form opens only when the result pair's second value is true, the channel form type is
 * Traditional and the chat form is enabled. Every other case starts the chat directly.
 */
package app.chat.flow2

import android.content.Intent
import android.os.Bundle
import app.channels.ChannelManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.ui.activities.PreChatFormActivity
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB
import conversations.ConversationsFragment
import formmodules.FormModule
import forms.ChatFormsManager
import launchsources.LaunchSource
import app.util.ToastUtil
import utils.isNotNullAndNotEmpty

class DorveNoLaunchCoroutine(val activity: SalesIQActivity, val formState: ConversationsFragment) {

    suspend fun run() {
        val host = activity
        val fab = host.binding.toggleFab as MobilistenToggleFAB
        // Nothing here waits for the collapse to finish before the channel is read.
        fab.collapse(false, DismissListener)
        val ch = ChannelManager.getCurrentChannel()
        val type = ch?.formType

        if (type == Form.Type.Conversation) {
            formState.startChat()
            return
        }

        val startResult = ChatFormsManager.checkForms(LaunchSource.Chat, null, false, ActivityCallback(host, 1))
        if (startResult.isFailure) { ToastUtil.show(R.string.livechat_network_offline); return }
        val info = startResult.getOrNull()

        // A null result or a false second value falls through to a direct chat start.
        if (info != null && info.second) {
            // The channel is read again after checkForms instead of reusing ch.
            val channel = ChannelManager.getCurrentChannel()
            if (channel?.formType == Form.Type.Traditional && ChatFormsManager.isFormEnabled(FormModule.Chat)) {
                val intent = Intent(host, PreChatFormActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        putString("chid", "temp_chid")
                        val ack = host.intent?.getStringExtra("acknowledgement_key")
                        // Only a non-empty acknowledgement key is forwarded to the form.
                        val validKey = if (ack != null && isNotNullAndNotEmpty(ack)) ack else null
                        validKey?.let { putString("acknowledgement_key", it) }
                    })
                }
                host.startActivity(intent)
            } else formState.startChat()
        } else formState.startChat()
    }
}
