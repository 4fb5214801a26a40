/*
 * Builds the opening messages of a form-driven chat and gives them to the view model to sync. It
 * makes a text message from the attender, then an inline form message one millisecond later. Both
 * start from a shared base whose meta hides the input field. They are synced as a pair with a 1 ms
 * gap between them.
 */
package app.chat.flow

import config.TimeUtil
import app.parsing.JsonConverter
import app.sender.AttachmentInfo
import app.serialization.GsonProvider
import strings.StringUtil
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

internal class FormMessageBuilder(
    private val chat: SalesIQChat,
    private val chatViewModel: ChatViewModel
) {

    suspend fun run() {
        val now = TimeUtil.getCurrentTimeInMillis()
        // Both timestamps are offset from now, so the messages sort after the current time and
        // after each other. With now at 1000, the text message gets 1001 and the form gets 1002.
        val messageTs = now + 1

        val metaJson = JsonObject()
        metaJson.addProperty("hide_input", true)

        val baseMessage = Message.a(
            chat.convID,
            chat.visitorid,
            chat.chid,
            Message.e_2.Text,
            Message.d_2.Sent,
            messageTs,
            "",
            null,
            messageTs,
            messageTs,
            null,
            null,
            JsonConverter.fromJson(
                GsonProvider.gson,
                metaJson,
                Message.Meta::class.java
            ) as Message.Meta?,
            null
        )

        val form = chatViewModel.getCurrentForm(
            chat.deptid
        )

        var attenderName: String? = null
        var isBot = false
        var attenderId: String? = null

        if (chat.isTriggeredChat) {
            attenderName = chat.attenderName
            isBot = chat.isBotAttender()
            attenderId = chat.attenderid
        }

        // A name or id that is null or only whitespace counts as missing. Outside triggered chats
        // both are always missing at this point, so the id falls back to form_sender.
        if (attenderId == null || attenderId.trim { it <= ' ' }
                .isEmpty()
        ) attenderId = "form_sender"
        // The name falls back first to the form's display name and then to the default chat title
        // string.
        if (attenderName == null || attenderName.trim { it <= ' ' }.isEmpty()
        ) attenderName = form?.displayName

        if (attenderName == null || attenderName.trim { it <= ' ' }.isEmpty()) {
            attenderName = chatViewModel.application.getString(
                R.string.chat_default_title
            )
        }
        var contentResId: Int? = R.string.salesiq_text_message

        // A non-empty form title replaces the generic text-message resource, so the first message
        // shows the title itself.
        if (!form?.title.isNullOrEmpty()) contentResId = null

        val formTitle = if (contentResId != null) chatViewModel.application.getString(
            contentResId
        ) ?: form?.title else form?.title

        val messages = ArrayList<Message>()
        messages.add(
            baseMessage.copy(
                sender = attenderId,
                displayName = AttachmentInfo(
                    attenderName,
                    StringUtil.normalize(attenderName)
                ),
                status = Message.d_2.Sent,
                isBot = isBot,
                contentResId = contentResId,
                content = formTitle,
            )
        )
        // The form message copies the first message, so its sender, name and bot flag match. Its
        // form JSON field holds only its own timestamp as text.
        val formAsMessageTs = messageTs+1
        messages.add(
            messages[0].copy(
                contentResId = R.string.salesiq_feedback_form_title,
                messageTime = formAsMessageTs,
                serverTime = formAsMessageTs,
                lastSyncTime = formAsMessageTs,
                formJson = formAsMessageTs.toString(),
                content = chatViewModel.application.getString(
                    R.string.salesiq_feedback_form_title
                ),
                messageType = Message.e_2.InlineForm
            )
        )
        chatViewModel.syncMessagesAsync(
            syncMessages = messages,
            delayBetweenMessages = 1L
        )
    }
}
