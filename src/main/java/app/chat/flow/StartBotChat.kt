/*
 * Starts a bot-triggered chat. It picks a bot, returns an error result when that bot has no id,
 * and otherwise asks the trigger repository to start the chat and reports the outcome to the view
 * model's start-chat callbacks. The initiating id is removed from ChatInitiator on every path
 * before the result is returned.
 */
package app.chat.flow

import app.chat.launch.ChatInitiator
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.result.SalesIQResult.Error as ErrorResult
import results.CoroutineUtils

suspend fun startBotChat(
    viewModel     : ChatViewModel,
    botId         : String,
    isCustomBot   : Boolean,
    initiatingId  : String,
    skipAutoPosting: Boolean
): SalesIQResult<*> {
    // A non-blank botId picks that bot from custom_actions; a blank one uses the
    // widget_interaction bot.
    val bot = if (botId.isNotBlank())
        UTSUtil.getBot("custom_actions", botId)
    else
        UTSUtil.getBot("widget_interaction", null)

    val botValidationError = if (bot?.id == null) ErrorResult(
        6,
        "No trigger available, Please configure the bot/intelligent trigger with the visitor action",
        null
    ) else null

    return if (botValidationError != null) {
        val result = SalesIQResult<Any>(botValidationError)
        LiveChatUtil.log(null as Throwable?)
        ChatInitiator.removeInitiatingChat(initiatingId)
        result
    } else {
        // Auto-posting is the inverse of skipAutoPosting, so skipAutoPosting=true passes false.
        val chatStartResult = viewModel.initiateVTSTrigger.repository.startTrigger(
            initiatingId,
            isCustomBot,
            !skipAutoPosting
        )

        if (chatStartResult.isSuccessful()) {
            val newChatId = chatStartResult.data as String
            viewModel.invokeStartChatCallback(initiatingId)
        }

        if (!chatStartResult.isSuccessful()) {
            viewModel.invokeStartChatCallbackFailure(initiatingId, chatStartResult.error as ErrorResult)
            // The acknowledgement key is cleared only when the start fails.
            viewModel.setAcknowledgementKey(null)
        }

        ChatInitiator.removeInitiatingChat(initiatingId)
        chatStartResult
    }
}
