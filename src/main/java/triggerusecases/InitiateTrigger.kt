/*
 * Finds the start-chat request that the trigger answers and stores that request's options in the
 * repository under its key. It then runs StartChatAction in a coroutine scope and returns its
 * result. The options are stored before the action runs, so they are in place when it starts.
 */
package triggerusecases

import actions.ActionType
import app.chat.flow.StartChatAction
import app.chat.triggers.AcknowledgementStore
import app.store.StoreRepository
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import utils.DepartmentUtils
import kotlinx.coroutines.coroutineScope

/**
 * The chat screen's trigger-initiation use case (ChatViewModel.initiateTriggerApi): starts the
 * chat that a fetched trigger leads to, for the screen's pending start-chat request (the view
 * model's acknowledgement key), through the chat flow's start action (app.chat.flow
 * .StartChatAction), which answers the request's callback.
 */
class InitiateTrigger(val repository: StoreRepository, private val viewModel: ChatViewModel) {
    suspend operator fun invoke(
        trigger: Trigger,
        originUrl: String?,
        conversationId: String?,
        department: String?,
        hideBox: Boolean,
        sessionId: String?,
        reopen: Boolean,
        useDepartment: Boolean,
        doAskForm: Boolean
    ): SalesIQResult<*> {
        // The view model's key wins, then sessionId; with neither, an error result is returned and
        // nothing is stored. For example, no key and sessionId "s1" makes "s1" the key.
        val key = viewModel.getAcknowledgementKey() ?: sessionId
            ?: return SalesIQResult.error<String>(IllegalStateException("no start-chat request waits for the trigger"))
        // A trigger with no stored action counts as a click with no action name, which is passed
        // on as an empty string.
        val (actionType, actionName) = AcknowledgementStore.actionOf(trigger) ?: (ActionType.Clicked to null)
        // The start action takes none of these: the repository sends them with its request.
        repository.startOptions[key] = listOf(
            "department_id" to DepartmentUtils.resolveDepartment(department),
            "conversation_id" to conversationId, "reopen" to reopen.toString(), "use_department" to useDepartment.toString(),
            "ask_form" to doAskForm.toString(), "hide_box" to hideBox.toString(), "origin_url" to originUrl
        )
        // coroutineScope lets StartChatAction launch child coroutines that must all finish before
        // invoke returns; a failure in one cancels the rest and is rethrown here.
        return coroutineScope {
            // The flags passed say whether a session id was given, whether no chat is stored yet
            // under the key, and whether AppConfig reports being online.
            StartChatAction(
                viewModel, actionType, sessionId ?: key, actionName ?: "", key, sessionId != null,
                "", LiveChatUtil.getChatWithAnyId(key) == null, AppConfig.isOnline(), false
            ).invoke(this)
        }
    }
}
