/*
 * Triggers a chat through the view model's initiate-trigger repository, then reports the outcome.
 * Success fires the start-chat callback, while failure fires the failure callback with the error
 * and clears the acknowledgement key. The chat key is passed to ChatInitiator.removeInitiatingChat
 * in both cases, and the repository's result is returned unchanged.
 */
package app.chat.flow

import app.chat.launch.ChatInitiator
import actions.ActionType
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import app.listeners.ActivityHolder
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.CoroutineScope

class StartChatAction(
    private val chatViewModel: ChatViewModel,
    private val chatConfig: ActionType,
    private val sessionId: String,
    private val name: String,
    private val chatKey: String,
    private val hasSession: Boolean,
    private val question: String,
    private val isNewChat: Boolean,
    private val isOnline: Boolean,
    private val isFeedback: Boolean,
) : suspend (CoroutineScope) -> SalesIQResult<String> {
    override suspend operator fun invoke(scope: CoroutineScope): SalesIQResult<String> {
        val initiateTrigger = chatViewModel.initiateTrigger
        // The repository takes the inverse of hasSession, so true here means there is no session.
        val withoutSession = !hasSession
        val embedKey = com.zoho.salesiqembed.h_2.a(ActivityHolder.currentActivity)
        val result = initiateTrigger.repository.triggerChat(
            chatConfig,
            sessionId,
            name,
            chatKey,
            embedKey,
            question,
            isNewChat,
            false,
            isOnline,
            withoutSession,
            isFeedback,
            false,
        )
        if (result.isSuccessful()) {
            chatViewModel.invokeStartChatCallback(chatKey)
        }
        if (!result.isSuccessful()) {
            // On failure the error is cast to SalesIQResult.Error, so any other error type throws
            // ClassCastException before any callback runs.
            val error = result.error as SalesIQResult.Error
            chatViewModel.invokeStartChatCallbackFailure(chatKey, error)
            chatViewModel.setAcknowledgementKey(null)
        }
        ChatInitiator.removeInitiatingChat(chatKey)
        return result
    }
}
