/*
 * Decides whether a chat may be started and reports the outcome to a ChatCallback. startChat runs
 * a chain of guards and stops at the first one that fails, reporting a ChatStatus for it. The
 * guards check for a missing activity, a blocking status, an already stored chat, open chats when
 * a fresh chat is requested, and a missing bot while tracking is on. When a non-conversation form
 * applies, the form is loaded first, and startChatFlow runs only if loading succeeds.
 * startChatFlow may attach a department, syncs the conversation, then reports either a
 * conversation status or plain success.
 */
package app.chat.launch

import android.app.Activity
import callbacks.ChatCallback
import app.channel.ChannelHelper
import app.chat.ChatLaunchHelper
import app.chatlist.ConversationType
import app.conversation.ConversationUpdate
import app.mode.CommunicationMode
import departments.DepartmentInfo
import results.BooleanResult
import results.ChatStatus
import app.util.isNotNullAndEmpty
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.local.entities.Bot
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.livechat.android.models.SalesIQChat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each early exit reports exactly one status and returns. Otherwise control reaches startChatFlow
 * exactly once.
 */
public suspend fun startChat(
    activity: Activity?,
    isNewChat: Boolean,
    chatId: String?,
    actionId: String?,
    isWidgetInteraction: Boolean,
    chatType: String?,
    callback: ChatCallback?
) {
    if (activity == null) {
        notifyCallback(callback, ChatStatus.ACTIVITY_NOT_AVAILABLE)
        return
    }
    // A status from ChatLaunchHelper wins outright. Only when it is null are the chat-enabled and
    // offline-mode checks applied, in that order, so a disabled chat is reported ahead of disabled
    // offline mode.
    val blockingStatus = ChatLaunchHelper.getBlockingStatus() ?: when {
        !LiveChatUtil.isChatEnabled() -> ChatStatus.CHAT_DISABLED
        !LiveChatUtil.enableChatInOfflineMode() -> ChatStatus.OFFLINE_MODE_DISABLED
        else -> null
    }
    if (blockingStatus != null) {
        notifyCallback(callback, blockingStatus)
        return
    }
    // The lookup runs on the IO dispatcher. Any chat found for this id refuses the start with
    // CHAT_NOT_ALLOWED.
    val existingChat = withContext(Dispatchers.IO, ChatLookupCoroutine(chatId, null) as suspend CoroutineScope.() -> SalesIQChat?)
    if (existingChat != null) {
        notifyCallback(callback, ChatStatus.CHAT_NOT_ALLOWED)
        return
    }
    // Only a new chat without an id is blocked by other open chats. A supplied id or a non-new
    // request skips this check.
    if (isNewChat && chatId.isNullOrEmpty()) {
        val allOpenChatIds = LiveChatUtil.getAllOpenChatIds()
        if (allOpenChatIds.isNotEmpty()) {
            notifyCallback(callback, ChatStatus.OPEN_CHAT_EXISTS)
            return
        }
    }
    val isMultipleChatsDisabled = LiveChatUtil.isMultipleChatsDisabled()
    // A non-empty actionId picks the bot under "custom_actions" keyed by that id. Otherwise the
    // "widget_interaction" bot is requested with no key.
    val bot: Bot? = if (actionId.isNotNullAndEmpty()) {
        UTSUtil.getBot("custom_actions", actionId)
    } else {
        UTSUtil.getBot("widget_interaction", null)
    }
    // A missing bot blocks the start only when tracking is on and the request is a widget
    // interaction.
    if (UTSUtil.isTrackingEnabled() && bot == null && isWidgetInteraction) {
        notifyCallback(callback, ChatStatus.PATH_OBSERVABLE_NOT_OBTAINED)
        return
    }
    val chatRequest = ChatLaunchHelper.buildChatRequest(chatId, chatType, isNewChat)
    // A form is considered only when no open chat matches the request and the form is not skipped.
    // Conversation-type forms bypass loading and fall through to the final startChatFlow call.
    if (ChannelHelper.findOpenChat(chatRequest) == null && !ChannelHelper.shouldSkipForm(chatRequest)) {
        if (ChannelHelper.getChannel()?.formType != Form.Type.Conversation) {
            val formResult = ChatUseCases.formUseCase.repository.loadForm(
                !LiveChatUtil.isFormContextStarted(),
                null,
                chatRequest
            )
            // Both branches are followed by a return, so startChatFlow never runs a second time
            // below.
            if (formResult.d()) {
                startChatFlow(chatId, chatType, bot, isNewChat, isWidgetInteraction, isMultipleChatsDisabled, callback)
            } else {
                formResult.c() as SalesIQResult.Error
                notifyCallback(callback, ChatStatus.FORM_LOADING_FAILED)
            }
            return
        }
    }
    startChatFlow(chatId, chatType, bot, isNewChat, isWidgetInteraction, isMultipleChatsDisabled, callback)
}

/**
 * Hops to the main dispatcher for the callback. A null callback silently drops the status.
 */
private suspend fun notifyCallback(callback: ChatCallback?, status: ChatStatus) {
    withContext(Dispatchers.Main) {
        callback?.onResult(BooleanResult(status))
    }
}

private suspend fun startChatFlow(
    chatId: String?,
    chatType: String?,
    bot: Bot?,
    isNewChat: Boolean,
    isWidgetInteraction: Boolean,
    isMultipleChatsDisabled: Boolean,
    callback: ChatCallback?
) {
    // Departments are updated only when both id and type are present. If no channel department
    // matches, departments ends up null rather than an empty list.
    if (chatId.isNotNullAndEmpty() && chatType.isNotNullAndEmpty()) {
        val departmentInputs = listOf(
            DepartmentInfo(chatType, null, null, null, false, 0L, 0L, CommunicationMode.CHAT)
        )
        val updateConversationUseCase = ChatUseCases.updateConversationUseCase
        val callDepartments = ChannelHelper.getChannel()?.callDepartments
        // Resolve the requested departments against the channel's departments by id or name
        val departments = departmentInputs.takeIf { it.isNotEmpty() }?.mapNotNull { input ->
            callDepartments?.firstOrNull { it.id == input.id || it.name == input.name }
        }?.takeIf { it.isNotEmpty() }
        updateConversationUseCase.update(chatId!!, ConversationUpdate(null, null, null, null, departments))
    }
    // The flag is true only for a new chat that has a bot.
    val result = ChatLaunchHelper.syncConversation(
        ConversationType.Chat,
        chatId,
        bot != null && isNewChat,
        null
    )
    var canStart = true
    // Outside widget interactions, a sync whose pair's second value is true always ends in a
    // conversation status, never plain success. For example, with multiple chats disabled and one
    // open conversation, the result is CONVERSATION_EXISTS.
    if (!isWidgetInteraction && result.getOrNull()?.second == true) {
        val openConversations = withContext(Dispatchers.IO, OpenChatIdsCoroutine(2, null) as suspend CoroutineScope.() -> ArrayList<String>)
        if (isMultipleChatsDisabled) {
            if (openConversations.isNotEmpty()) {
                notifyCallback(callback, ChatStatus.CONVERSATION_EXISTS)
                return
            }
            if (ChannelHelper.getChannel()?.formType == Form.Type.Conversation &&
                LiveChatUtil.isFormContextStarted()
            ) {
                notifyCallback(callback, ChatStatus.CONVERSATION_FORM_IN_PROGRESS)
                return
            }
            notifyCallback(callback, ChatStatus.NEW_CONVERSATION)
            return
        }
        // With multiple chats allowed, CONVERSATION_FORM_IN_PROGRESS needs three things together:
        // open conversations, a started form context and a conversation-type form. Any other case
        // gives NEW_CONVERSATION.
        if (openConversations.isNotEmpty() && LiveChatUtil.isFormContextStarted()) {
            if (ChannelHelper.getChannel()?.formType == Form.Type.Conversation) {
                notifyCallback(callback, ChatStatus.CONVERSATION_FORM_IN_PROGRESS)
                return
            }
        }
        notifyCallback(callback, ChatStatus.NEW_CONVERSATION)
        return
    }
    // A widget interaction that finds open chats reports CONVERSATION_EXISTS immediately. Other
    // cases clear canStart and report the same status in the else branch below.
    if (isMultipleChatsDisabled || isWidgetInteraction) {
        val openChatIds = withContext(Dispatchers.IO) { LiveChatUtil.getAllOpenChatIds() }
        val pendingChatIds = withContext(Dispatchers.IO) { LiveChatUtil.getAllOpenChatIds() }
        if (openChatIds.isNotEmpty()) {
            if (isWidgetInteraction) {
                notifyCallback(callback, ChatStatus.CONVERSATION_EXISTS)
                return
            }
            canStart = false
        } else if (pendingChatIds.isNotEmpty()) {
            if (isWidgetInteraction) {
                notifyCallback(callback, ChatStatus.CONVERSATION_EXISTS)
                return
            }
            canStart = false
        }
    }
    if (canStart) {
        if (!isNewChat && !isWidgetInteraction) {
            // Success is delivered on the current dispatcher, not through notifyCallback.
            callback?.onResult(BooleanResult(true))
            return
        }
        // A new chat or widget interaction succeeds only with a bot or with tracking off. For
        // example, a new chat with tracking on and no bot yields PATH_OBSERVABLE_NOT_OBTAINED.
        if (bot != null || !UTSUtil.isTrackingEnabled()) {
            callback?.onResult(BooleanResult(true))
            return
        }
        notifyCallback(callback, ChatStatus.PATH_OBSERVABLE_NOT_OBTAINED)
    } else {
        notifyCallback(callback, ChatStatus.CONVERSATION_EXISTS)
    }
}
