/*
 * Starts a triggered chat from the chat screen's arguments when they ask for it. start reads the
 * acknowledgement key, the action and the department from the arguments. It takes the stored
 * trigger for the action, or builds a chat-invite trigger from the waiting chat's attender. It
 * then stores the key on the view model and calls initiateTriggerApi in the screen's lifecycle
 * scope.
 */
package app.chat.ui

import actions.ActionType
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.chat.triggers.AcknowledgementStore
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger
import kotlinx.coroutines.launch

/**
 * The chat screen's part in a triggered chat: when the start left the trigger to the screen (the
 * "initiate_trigger_api" extra), the screen asks for it (ChatViewModel.initiateTriggerApi) with
 * the trigger fetched for the start's action ("action_type", "custom_action_name"), else one for
 * the attender the chat waits for. While a bot is awaited the input waits with it
 * (BotTriggerTimeoutCoroutine).
 */
object TriggerInitiation {

    @JvmStatic
    fun start(fragment: ChatFragment, args: Bundle?) {
        // Null arguments or a missing or false flag end the call here, so the lines below read
        // args without a null check.
        if (args?.getBoolean("initiate_trigger_api", false) != true) return
        val key = args.getString("acknowledgement_key")
        val actionName = args.getString("custom_action_name")
        // An unmapped action type falls back on the action name: no name counts as a click, and
        // any name counts as a custom action.
        val actionType = ActionType.map(args.getString("action_type"))
            ?: if (actionName.isNullOrEmpty()) ActionType.Clicked else ActionType.PerformedCustomAction
        val waiting = AcknowledgementStore.getWaitingChatDetails(key)
        val trigger = AcknowledgementStore.getTrigger(actionType, actionName) ?: Trigger(
            Trigger.Type.SendChatInvite.key,
            Trigger.Params(Trigger.Params.Attender(waiting?.attenderId, waiting?.attenderName, waiting?.isHumanAttender == false))
        )
        val viewModel = fragment.chatViewModel
        viewModel.setAcknowledgementKey(key)
        fragment.lifecycleScope.launch {
            // Only a known waiting chat with a bot attender disables the input and starts the
            // timeout. The timeout runs in a child coroutine, so initiateTriggerApi below starts
            // without waiting for it.
            if (waiting != null && !waiting.isHumanAttender) {
                fragment.chatViewHolder.editText?.isEnabled = false
                launch { BotTriggerTimeoutCoroutine(fragment, waiting).run() }
            }
            viewModel.initiateTriggerApi(trigger, args.getString("department_name"), null, key, reopenChat = false)
        }
    }
}
