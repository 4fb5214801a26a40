package app.chat.flow

import android.app.Application
import android.content.Context
import app.embed.ChatHelper
import results.ChatStatus
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

/**
 * Starts a call from the visitor of a chat.
 *
 * Responsibilities:
 *   1. Return silently when the chat has no visitor id.
 *   2. Ensure the visitor session via [ChatHelper.ensureVisitorSession]
 *      with `findActiveChat = false`.
 *   3. On success: dispatch the call via `InitiateCallUseCase`.
 *   4. On `ChatStatus.NotAllowed`: resolve the offline message text.
 */
internal class InitiateVisitorCallTask(
    private val chat: SalesIQChat,
    private val context: Context,
    private val viewModel: ChatViewModel,
) {
    suspend fun execute() {
        // A chat without a visitor id returns before any session work is attempted.
        val visitorId = chat.visitorid ?: return

        // The false argument sets findActiveChat to false, so the session is ensured for this chat
        // as given.
        val initResult = ChatHelper.ensureVisitorSession(context, chat, false)

        when {
            initResult.isSuccess -> {
                viewModel.initiateCallUseCase(context, chat)
            }
            // Other failures are ignored, and no callback or result reports the outcome to the
            // caller.
            initResult.status == ChatStatus.NotAllowed -> {
                // The offline message is resolved but not shown.
                viewModel.getApplication().getString(2131820681)
            }
            else -> Unit
        }
    }
}
