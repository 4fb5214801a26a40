/*
 * Starts a chat screen for a start-chat request once the request has been checked and resolved to
 * a bot or a trigger, and reports failures to the caller's callback. StartChatAction.run first
 * requires a host activity, then runs an availability check whose callback hands its status to
 * startChat. startChat checks connectivity, looks up a bot and a cached or freshly requested
 * trigger, and builds the waiting-chat details from their attender. When tracking is enabled it
 * may open ChatActivity directly. Otherwise it needs a supported trigger or a successful trigger
 * request before opening ChatActivity. Shared state lives in AcknowledgementStore and
 * ChatCallbacks.callbacks, keyed by chatId.
 */
package app.chat.launch

import android.app.Activity
import android.content.Intent
import actions.ActionType
import callbacks.ChatCallback
import app.scopes.ChatStateHub as AppScopes
import app.listeners.ActivityHolder
import results.BooleanResult
import results.ChatStatus
import app.chat.triggers.AcknowledgementStore
import config.AppConfig
import app.util.ToastUtil
import results.CoroutineUtils
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.local.entities.Bot
import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens [ChatActivity] for a start-chat request. Resolves the matching bot or
 * trigger first and reports a [ChatStatus] to the callback when the chat
 * cannot be started.
 *
 * @param activity host activity used to launch [ChatActivity]
 * @param chatId acknowledgement key / chat id of the request
 * @param actionName optional custom action name
 * @param department department that must be set to send the department name
 * @param callback receiver of the result
 * @param isCustomAction true when the caller provided the chat id explicitly
 * @param departmentName department name passed to the chat screen
 */
class StartChatAction(
    val activity: Activity?,
    val chatId: String?,
    val actionName: String?,
    val department: String?,
    val callback: ChatCallback?,
    val isCustomAction: Boolean,
    val departmentName: String?
) {

    /**
     * Kick-off the chat-start flow.
     *
     * @param scope coroutine scope hosting this action
     */
    suspend fun run(scope: CoroutineScope) {
        // Copying the nullable property into a local lets the compiler smart-cast it to non-null
        // Activity for the rest of the method.
        val activity = activity
        if (activity == null) {
            notifyResult(callback, chatId, ChatStatus.ActivityUnavailable)
            return
        }
        // The caller's chat id is forwarded to the availability check only for custom actions;
        // otherwise the check receives null.
        val customChatId = if (isCustomAction) chatId else null
        // startChat runs inside the check's callback with the status it delivers, so nothing below
        // happens until the check answers.
        ChatCallbacks.checkChatAvailability(true, customChatId, actionName, false, department) { status ->
            startChat(
                actionName,
                chatId,
                isCustomAction,
                departmentName,
                callback,
                scope,
                activity,
                department,
                status
            )
        }
    }

    companion object {
        /**
         * Delivers a failure [ChatStatus] back to the caller's callback.
         *
         * @param callback receiver
         * @param chatId chat-id to attach to the result
         * @param status result code
         */
        fun notifyResult(callback: ChatCallback?, chatId: String?, status: ChatStatus) {
            // Launched on the main scope, so the callback receives the status asynchronously on
            // that scope, not on the calling coroutine.
            AppScopes.mainScope.launch(block = ChatResultCallbackCoroutine(callback, status, null) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * Runs the full start flow and ends in one of three ways: it reports a failure status,
         * opens ChatActivity early through the tracking branch, or opens it at the end. A non-null
         * status other than None is forwarded to ChatCallbacks only after ChatActivity is started.
         */
        @JvmStatic suspend fun startChat(
            actionName: String?,
            chatId: String?,
            isCustomAction: Boolean,
            departmentName: String?,
            callback: ChatCallback?,
            scope: CoroutineScope,
            activity: Activity,
            department: String?,
            status: ChatStatus?
        ) {
            // An empty or null action name counts as a plain click. Any other name makes it a
            // custom action, and this type drives the later trigger lookup and the action_type
            // extra.
            val actionType =
                if (actionName.isNullOrEmpty()) ActionType.Clicked else ActionType.PerformedCustomAction

            // When offline, the caller gets NoInternet and a toast built from a string resource
            // id, and nothing else runs.
            if (!AppConfig.isOnline()) {
                notifyResult(callback, chatId, ChatStatus.NoInternet)
                ToastUtil.showToast(2131820681)
                return
            }

            // A named action looks up a bot under the custom-actions key. Without a name, the
            // lookup uses the widget-interaction key with no name.
            val bot: Bot? = if (CoroutineUtils.isNotNullOrEmpty(actionName)) {
                UTSUtil.getBot("custom_actions", actionName)
            } else {
                UTSUtil.getBot("widget_interaction", null)
            }

            // With tracking on, a plain click that has no bot has nothing to start, so the request
            // fails at once.
            if (UTSUtil.isTrackingEnabled() && bot == null && actionName.isNullOrEmpty()) {
                notifyResult(callback, chatId, ChatStatus.Failed)
                return
            }

            val isTriggerRequested = UTSUtil.hasTriggerBeenRequested()
            var shouldQueueTrigger = false
            var trigger: Trigger? = AcknowledgementStore.getTrigger(ActionType.PerformedCustomAction, actionName)
            trigger?.action
            if (Trigger.Type.SendChatInvite == null) {
                shouldQueueTrigger = isTriggerRequested
            } else {
                trigger?.action
                if (Trigger.Type.InvokeJSApi == null) {
                    notifyResult(callback, chatId, ChatStatus.TriggerNotSupported)
                    return
                }
            }

            var shouldUseTriggerCache = false
            val noTrigger = trigger == null
            // A custom action without a cached trigger asks the server for one first
            if ((UTSUtil.isTrackingEnabled() && bot == null && CoroutineUtils.isNotNullOrEmpty(actionName) && noTrigger) ||
                (!UTSUtil.isTrackingEnabled() && CoroutineUtils.isNotNullOrEmpty(actionName) && noTrigger)
            ) {
                // This request passes a trailing true that the later request in the no-trigger
                // branch omits. Only a successful result causes the trigger to be read again from
                // the store.
                val result = AcknowledgementStore.requestTrigger(
                    ActionType.PerformedCustomAction,
                    actionName,
                    null,
                    chatId,
                    com.zoho.salesiqembed.h_2.a(ActivityHolder.currentActivity),
                    LiveChatUtil.getLanguage(),
                    isCustomAction,
                    true
                )
                if (result.isSuccess) {
                    trigger = AcknowledgementStore.getTrigger(ActionType.PerformedCustomAction, actionName)
                    trigger?.action
                    // A freshly fetched SendChatInvite trigger makes the second intent ask
                    // ChatActivity to use the trigger cache.
                    if (trigger?.type == Trigger.Type.SendChatInvite) {
                        shouldUseTriggerCache = true
                        trigger?.action
                        if (Trigger.Type.SendChatInvite == null) {
                            shouldQueueTrigger = isTriggerRequested
                        }
                    } else {
                        trigger?.action
                        if (Trigger.Type.InvokeJSApi == null) {
                            notifyResult(callback, chatId, ChatStatus.TriggerNotSupported)
                            return
                        }
                    }
                }
            }

            // The bot wins over the trigger's attender. For example, with no bot and a trigger
            // whose attender id is "a1", attenderId becomes "a1".
            val attenderId = bot?.id ?: trigger?.params?.attender?.id
            val attenderName = bot?.name ?: trigger?.params?.attender?.displayName ?: run {
                trigger?.action
                null
            }

            // Details exist whenever a bot or a trigger was found. They are null only when both
            // are missing.
            val waitingChatDetails = if (bot == null && trigger == null) {
                null
            } else {
                // The attender counts as human when trigger params exist and isBot is not true, so
                // a null isBot also means human. A bot with no trigger yields false.
                val isHumanAttender = if (trigger?.params != null && trigger?.params?.attender?.isBot != true) {
                    true
                } else {
                    trigger?.action
                    false
                }
                WaitingChatDetails(attenderId, attenderName, isHumanAttender, chatId, departmentName)
            }

            // With tracking on, the screen opens directly when a bot exists and either no trigger
            // was requested or there is no action name. A pending queued trigger cancels the
            // direct open.
            if (UTSUtil.isTrackingEnabled()) {
                var openDirectly = true
                if (bot == null || isTriggerRequested && !actionName.isNullOrEmpty()) {
                    if (shouldQueueTrigger) {
                        openDirectly = false
                    } else if (!actionName.isNullOrEmpty()) {
                        trigger?.action
                        if (Trigger.Type.SendChatInvite != null) {
                            openDirectly = false
                        }
                    }
                }
                if (openDirectly) {
                    if (callback != null) {
                        // The callback is stored under chatId before the activity starts, so later
                        // status updates can reach the caller.
                        ChatCallbacks.callbacks.put(chatId, callback)
                    }
                    if (waitingChatDetails != null) {
                        AcknowledgementStore.saveWaitingChatDetails(waitingChatDetails, chatId)
                    }
                    val initiateTriggerApi: Boolean
                    // If a trigger was requested under a different acknowledgement key, the stored
                    // key is kept and ChatActivity is told to call the trigger API itself.
                    // Otherwise this chatId becomes the key and the open or custom action is
                    // reported here.
                    if (isTriggerRequested && AcknowledgementStore.acknowledgementKey != chatId) {
                        initiateTriggerApi = true
                    } else {
                        AcknowledgementStore.acknowledgementKey = chatId
                        AcknowledgementStore.hasCustomChatId = isCustomAction
                        if (actionName.isNullOrEmpty()) {
                            UTSUtil.sendSDKOpenActionToUTS()
                        } else {
                            // Only a custom action without a bot is recorded in the
                            // intelligent-trigger action list before the action is performed.
                            if (bot == null) {
                                UTSUtil.updateBotTriggeredActionsList(
                                    "intelligent_trigger",
                                    UTSUtil.ActionState.Updated,
                                    listOf(actionName)
                                )
                            }
                            UTSUtil.performCustomAction(actionName)
                        }
                        // onChatOpened runs in the caller's scope and is not awaited, so
                        // startActivity below may run before it finishes.
                        scope.launch { AcknowledgementStore.onChatOpened(chatId) }
                        initiateTriggerApi = false
                    }

                    val intent = Intent(activity, ChatActivity::class.java).apply {
                        putExtra("is_from_start_chat", true)
                        putExtra("is_triggered_chat", true)
                        putExtra("initiate_trigger_api", initiateTriggerApi)
                        putExtra("has_custom_chat_id", isCustomAction)
                        putExtra("ignore_delay", true)
                        putExtra("acknowledgement_key", chatId)
                        // The extra is named department_name and carries departmentName, but it is
                        // added only when department, not departmentName, is non-empty.
                        if (CoroutineUtils.isNotNullOrEmpty(department)) {
                            putExtra("department_name", departmentName)
                        }
                        putExtra("chid", chatId)
                        putExtra("mode", "SINGLETASK")
                        // Assigning flags replaces any earlier flags on this intent with
                        // FLAG_ACTIVITY_NEW_TASK alone.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.startActivity(intent)

                    // The availability status is reported only after the screen has been started,
                    // and None is never forwarded.
                    if (status != null && status != ChatStatus.None) {
                        ChatCallbacks.notifyChatStatus(chatId, status)
                    }
                    return
                }
            }

            // Reached with tracking on only when the direct open was skipped. For example, with
            // action name "buy", no bot and no queued trigger, the right side is true and the
            // request fails. An empty name fails regardless.
            if (UTSUtil.isTrackingEnabled() &&
                (!CoroutineUtils.isNotNullOrEmpty(actionName) ||
                    (bot == null || !UTSUtil.hasTriggerBeenRequested()) && !shouldQueueTrigger)
            ) {
                notifyResult(callback, chatId, ChatStatus.Failed)
                return
            }

            // Tells ChatActivity to push the action over the socket itself. It is set only when
            // tracking is on, no trigger was requested and an action name exists; with a requested
            // trigger the custom action is performed here instead.
            var shouldUpdateToVtsSocket = false
            if (UTSUtil.isTrackingEnabled()) {
                if (isTriggerRequested) {
                    if (CoroutineUtils.isNotNullOrEmpty(actionName)) {
                        UTSUtil.performCustomAction(actionName)
                    }
                } else if (CoroutineUtils.isNotNullOrEmpty(actionName)) {
                    shouldUpdateToVtsSocket = true
                }
            }

            // first: a trigger was found, second: the trigger can be started
            val matchedTrigger = AcknowledgementStore.getTrigger(actionType, actionName)
            // SendChatInvite is the only supported type. Any other type, including a null one,
            // gives (true, false), which fails below.
            val triggerState = if (matchedTrigger != null) {
                val type = matchedTrigger.type ?: run {
                    matchedTrigger.action
                    null
                }
                when (type) {
                    Trigger.Type.SendChatInvite -> {
                        if (callback != null) {
                            ChatCallbacks.callbacks.put(chatId, callback)
                        }
                        // When neither a bot nor the earlier trigger produced details, they are
                        // rebuilt from this trigger's attender using the same human rule: params
                        // present and isBot not true.
                        val details = if (waitingChatDetails == null) {
                            val triggerAttenderId = matchedTrigger.params?.attender?.id
                            val triggerAttenderName = matchedTrigger.params?.attender?.displayName
                            var isHumanAttender = false
                            if (matchedTrigger.params != null) {
                                if (matchedTrigger.params?.attender?.isBot != true) {
                                    isHumanAttender = true
                                } else {
                                    matchedTrigger.action
                                }
                            } else {
                                matchedTrigger.action
                            }
                            WaitingChatDetails(
                                triggerAttenderId,
                                triggerAttenderName,
                                isHumanAttender,
                                chatId,
                                departmentName
                            )
                        } else {
                            waitingChatDetails
                        }
                        AcknowledgementStore.saveWaitingChatDetails(details, chatId)
                        Pair(true, true)
                    }
                    else -> Pair(true, false)
                }
            } else {
                Pair(false, false)
            }

            val triggerFound = triggerState.first
            val triggerSupported = triggerState.second
            var shouldInitiateTriggerApi = false
            // A found, supported trigger asks ChatActivity to initiate the trigger API. With no
            // trigger, one is requested here and the screen opens only if the request succeeds.
            if (triggerFound) {
                if (!triggerSupported) {
                    notifyResult(callback, chatId, ChatStatus.Failed)
                    return
                }
                shouldInitiateTriggerApi = true
            } else {
                if (waitingChatDetails != null) {
                    AcknowledgementStore.saveWaitingChatDetails(waitingChatDetails, chatId)
                }
                val result = AcknowledgementStore.requestTrigger(
                    actionType,
                    actionName,
                    null,
                    chatId,
                    com.zoho.salesiqembed.h_2.a(ActivityHolder.currentActivity),
                    LiveChatUtil.getLanguage(),
                    isCustomAction
                )
                if (result.isSuccess) {
                    val chat: SalesIQChat? = LiveChatUtil.getChatWithAnyId(chatId)
                    val visitorChat = if (chat != null) LiveChatUtil.getVisitorChatObject(chat) else null
                    if (callback != null) {
                        // On success the caller gets the visitor chat for chatId, or null if no
                        // chat is stored yet, before ChatActivity is started.
                        AppScopes.mainScope.launch { callback.onResult(BooleanResult(visitorChat)) }
                    }
                }
                // A failed request reports Failed and the screen is not opened.
                if (!result.isSuccess) {
                    result.error as SalesIQResult.Error
                    notifyResult(callback, chatId, ChatStatus.Failed)
                    return
                }
            }

            // Compared with the direct-open intent, this one also carries the action type key, the
            // custom action name when present, and the trigger-cache and socket flags computed
            // above.
            val intent = Intent(activity, ChatActivity::class.java).apply {
                putExtra("is_from_start_chat", true)
                putExtra("is_triggered_chat", true)
                putExtra("action_type", ActionType.getKey(actionType))
                if (actionName != null) {
                    putExtra("custom_action_name", actionName)
                }
                putExtra("initiate_trigger_api", shouldInitiateTriggerApi)
                putExtra("should_use_trigger_cache", shouldUseTriggerCache)
                putExtra("should_update_to_vts_socket", shouldUpdateToVtsSocket)
                putExtra("acknowledgement_key", chatId)
                putExtra("has_custom_chat_id", isCustomAction)
                putExtra("ignore_delay", true)
                if (CoroutineUtils.isNotNullOrEmpty(department)) {
                    putExtra("department_name", departmentName)
                }
                putExtra("chid", chatId)
                putExtra("mode", "SINGLETASK")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)

            // Same rule as the direct-open path: the status is forwarded after launch only when it
            // is non-null and not None.
            if (status != null && status != ChatStatus.None) {
                ChatCallbacks.notifyChatStatus(chatId, status)
            }
        }
    }
}
