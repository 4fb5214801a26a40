/*
 * Needs a pending acknowledgement key and has no session fallback. It reads the waiting chat's
 * details and starts the bot chat. Only on success does it hand the trigger to BotTriggerAction.
 * Either way, it returns startBotChat's result.
 */
package triggerusecases

import app.chat.flow.startBotChat
import app.chat.triggers.AcknowledgementStore
import app.conversation.BotTriggerAction
import app.store.StoreRepository
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.salesiqembed.android.tracking.UTSUtil

/**
 * The chat screen's use case for a trigger of the visitor's tracked actions while no conversation
 * exists (ChatViewModel.initiateTriggerApi): starts the chat of the bot that the screen's pending
 * start-chat request (the view model's acknowledgement key) waits for, through the chat flow's
 * bot start (app.chat.flow.startBotChat), which answers the request's callback; once it started,
 * app.conversation.BotTriggerAction takes the trigger up. A custom action's bot is named by its
 * id, the widget-interaction bot by none.
 */
class InitiateVTSTrigger(val repository: StoreRepository, private val viewModel: ChatViewModel) {
    suspend operator fun invoke(
        originUrl: String?,
        reopen: Boolean,
        conversationId: String?,
        hideBox: Boolean
    ): SalesIQResult<*> {
        val key = viewModel.getAcknowledgementKey()
            ?: return SalesIQResult.error<String>(IllegalStateException("no start-chat request waits for the trigger"))
        // The waiting chat's attender id is taken as the bot id; when there are no waiting details
        // it is null.
        val botId = AcknowledgementStore.getWaitingChatDetails(key)?.attenderId
        // Only an attender id found among the custom_actions bots counts as custom; any other id,
        // or none, starts the bot with an empty id.
        val isCustomBot = botId != null && UTSUtil.getBot("custom_actions", botId) != null
        val waiting = AcknowledgementStore.getWaitingChatDetails(key)
        val result = startBotChat(viewModel, if (isCustomBot) botId!! else "", isCustomBot, key, false)
        // On failure the trigger is not taken up, and the failed result is returned unchanged.
        if (result.isSuccess) {
            // The bot trigger is taken up: its actions are marked, the server is told and the
            // waiting chat no longer waits.
            BotTriggerAction(botId ?: UTSUtil.getBot("widget_interaction", null)?.id, key, waiting, null, true, result.data as String?, key).invoke()
        }
        return result
    }
}
