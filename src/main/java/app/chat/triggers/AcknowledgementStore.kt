/*
 * Keeps process-wide state, shared across threads, for start-chat requests that wait on a trigger
 * and for the triggers fetched per visitor action. requestTrigger is the only path that fills the
 * trigger caches from the repository's answer. getTrigger and actionOf read those caches back, and
 * setUpTrigger adds invite triggers built from handshake data. sendAction and runScheduledTriggers
 * launch on the shared messages-state scope, and sendAction reads acknowledgementKey and
 * hasCustomChatId only when its coroutine runs, so those fields must be set before an action is
 * sent. Waiting chat details sit in a concurrent map keyed by acknowledgement key, managed by
 * three small helpers.
 */
package app.chat.triggers

import actions.ActionType
import alarms.TriggerScheduler
import app.chat.launch.TriggerWaitTask
import app.store.StoreRepository
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger
import com.zoho.livechat.android.modules.triggers.domain.entities.TriggerAlarm
import app.trigger.TriggerCache
import com.zoho.livechat.android.modules.triggers.data.remote.entities.TriggerResponse
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import app.scopes.ChatStateHub
import app.listeners.ActivityHolder
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import kotlinx.coroutines.launch

/**
 * The pending start-chat requests that wait on a trigger: the acknowledgement key of the request
 * that asked for triggers last, the attender each chat (by acknowledgement key) waits for, and the
 * triggers fetched for visitor actions.
 */
object AcknowledgementStore {

    /** The acknowledgement key of the start-chat request that asked for triggers last. */
    @JvmField
    @Volatile
    var acknowledgementKey: String? = null

    /** Whether that request came with the app's own chat id. */
    @JvmField
    @Volatile
    var hasCustomChatId: Boolean = false

    /**
     * ConcurrentHashMap rejects null keys, which is why each helper below ignores a null key
     * instead of passing it on.
     */
    private val waitingChatDetails = ConcurrentHashMap<String, WaitingChatDetails>()

    /**
     * The triggers fetched: the widget click's, and the custom actions' by action name. Replaced
     * as a whole when the widget click's changes.
     */
    @Volatile
    private var triggerCache = TriggerCache(null, HashMap<String, TriggerResponse>())

    /**
     * The triggers of the other visitor actions (landing on the app, opening any page of it): set
     * up by the realtime handshake ([setUpTrigger]) or fetched for the action ([requestTrigger]).
     */
    private val actionTriggers = ConcurrentHashMap<ActionType, Trigger>()

    /** The triggers repository, as the chat view model uses it. */
    private val triggersRepository by lazy { StoreRepository() }

    /** The use case that schedules trigger alarms, on the same repository. */
    @JvmField
    val triggerScheduler: Lazy<TriggerScheduler> = lazy { TriggerScheduler(triggersRepository) }

    /** The alarm stored for the action; null when none is. */
    @JvmStatic
    fun getAlarm(actionType: ActionType): TriggerAlarm? = triggersRepository.getTriggerAlarm(actionType)

    /**
     * A second save under the same key replaces the earlier details; a null key stores nothing.
     */
    @JvmStatic
    fun saveWaitingChatDetails(details: WaitingChatDetails, acknowledgementKey: String?) {
        if (acknowledgementKey != null) {
            waitingChatDetails[acknowledgementKey] = details
        }
    }

    /**
     * Null for a null key, or for a key never saved or already removed.
     */
    @JvmStatic
    fun getWaitingChatDetails(acknowledgementKey: String?): WaitingChatDetails? =
        acknowledgementKey?.let { waitingChatDetails[it] }

    /**
     * Removing an absent or null key changes nothing; the chat screen's leaveMissedConversation
     * calls this with its conversation id.
     */
    @JvmStatic
    fun removeWaitingChatDetails(acknowledgementKey: String?) {
        if (acknowledgementKey != null) {
            waitingChatDetails.remove(acknowledgementKey)
        }
    }

    /** The trigger fetched for the action (a custom action by its name, or the widget click); null when none was. */
    @JvmStatic
    fun getTrigger(actionType: ActionType, actionName: String?): Trigger? = when (actionType) {
        // Custom-action triggers are looked up by name; a null name matches only an entry that
        // requestTrigger stored for a null name.
        ActionType.PerformedCustomAction -> customActions()[actionName]?.trigger
        // The click trigger is read through the volatile triggerCache field, so a cache that
        // requestTrigger swapped in is seen at once.
        ActionType.Clicked -> triggerCache.triggerResponse?.trigger
        else -> actionTriggers[actionType]
    }

    /**
     * A trigger that the realtime handshake carries ("action_type", "attender", "attender_name",
     * "is_bot"): one of an action other than a click or a custom action is kept for [getTrigger].
     */
    @JvmStatic
    fun setUpTrigger(trigger: Map<*, *>) {
        // Nothing is stored when ActionType.map yields null for the given action_type.
        val actionType = ActionType.map(trigger["action_type"]?.toString()) ?: return
        // is_bot counts only when it is the Boolean true, so the string "true" leaves the attender
        // marked as no bot; missing attender fields become null.
        val attender = Trigger.Params.Attender(trigger["attender"]?.toString(), trigger["attender_name"]?.toString(), trigger["is_bot"] == true)
        // Every handshake trigger is stored as a send-chat-invite and replaces any earlier entry
        // for that action, including one fetched by requestTrigger; getTrigger reads this map only
        // for actions other than a click or a custom action.
        actionTriggers[actionType] = Trigger(Trigger.Type.SendChatInvite.key, Trigger.Params(attender))
    }

    /**
     * The visitor performed the action (a custom action by its name, or opened a page): the
     * action goes out to the server, which answers the trigger set up for it (fetched only, kept
     * for [getTrigger]), for the start-chat request that asked for triggers last.
     */
    @JvmStatic
    fun sendAction(actionType: ActionType, actionName: String?) {
        // Fire and forget: the result is not handed back, and the acknowledgement key and
        // custom-id flag are read when the coroutine runs, not when sendAction is called.
        ChatStateHub.messagesState.launch {
            // No visitor question goes with it and fetchOnly is true, so the request only fetches
            // the trigger.
            requestTrigger(actionType, actionName, null, acknowledgementKey, com.zoho.salesiqembed.h_2.a(ActivityHolder.currentActivity),
                LiveChatUtil.getLanguage(), hasCustomChatId, true)
        }
    }

    /**
     * The app is in the foreground again (the visitor landed on it): each trigger whose alarm was
     * scheduled when it went to the background (TaskRunnable task 18) runs now, once: its alarm is
     * removed and the server starts the chat it leads to.
     */
    @JvmStatic
    fun runScheduledTriggers() {
        // One coroutine handles the actions one after another, in ActionType.entries order.
        ChatStateHub.messagesState.launch {
            for (actionType in ActionType.entries) {
                // Both a stored alarm and a known trigger are needed; with a null name, a custom
                // action qualifies only if a trigger was stored under a null name.
                if (getAlarm(actionType) == null || getTrigger(actionType, null) == null) continue
                // The alarm is removed before the chat request, so a later run finds no alarm and
                // does not start the chat again, whatever triggerChat returns.
                triggersRepository.removeTriggerAlarm(actionType)
                // A fresh random UUID string is passed for each started chat, so two scheduled
                // triggers never share that value.
                triggersRepository.triggerChat(actionType, null, null, UUID.randomUUID().toString(), com.zoho.salesiqembed.h_2.a(ActivityHolder.currentActivity),
                    null, true, false, AppConfig.isOnline(), true, false, false)
            }
        }
    }

    /** The visitor action (and its name) that the trigger was fetched for; null for another trigger. */
    @JvmStatic
    fun actionOf(trigger: Trigger): Pair<ActionType, String?>? {
        // Matching is by identity (===): only the exact Trigger object that requestTrigger cached
        // matches, so an equal copy does not, nor does a handshake trigger kept in actionTriggers.
        if (triggerCache.triggerResponse?.trigger === trigger) return ActionType.Clicked to null
        // Scans the custom actions in map order and takes the first name whose cached trigger is
        // this object; no match gives null.
        val name = customActions().entries.firstOrNull { it.value.trigger === trigger }?.key ?: return null
        return ActionType.PerformedCustomAction to name
    }

    /**
     * The unchecked cast lets a nullable action name be used as the key; a cast copies nothing, so
     * writes through it change the map held by triggerCache in place.
     */
    @Suppress("UNCHECKED_CAST")
    private fun customActions(): MutableMap<String?, TriggerResponse> =
        triggerCache.customActionTriggerResponse as MutableMap<String?, TriggerResponse>

    /**
     * Asks the server for the trigger of the action, for the start-chat request with that
     * acknowledgement key. With [fetchOnly] the trigger is only fetched; otherwise the server
     * also starts the chat it leads to. A trigger the server returns is kept for [getTrigger].
     */
    suspend fun requestTrigger(
        actionType: ActionType,
        actionName: String?,
        visitorQuestion: String?,
        acknowledgementKey: String?,
        pageTitle: String?,
        language: String?,
        hasCustomChatId: Boolean,
        fetchOnly: Boolean = false
    ): SalesIQResult<Trigger> {
        // Suspends for the repository round trip; the result, success or failure, is returned to
        // the caller unchanged.
        val result = triggersRepository.requestTrigger(
            actionType,
            actionName,
            visitorQuestion,
            acknowledgementKey,
            pageTitle,
            language,
            hasCustomChatId,
            fetchOnly
        )
        // Only a result that carries data updates the caches, so a failed request leaves the
        // earlier triggers in place.
        result.data?.let { trigger ->
            synchronized(this) {
                // Snapshot of the current cache, so the click branch carries the same
                // custom-action map into its replacement.
                val cache = triggerCache
                when (actionType) {
                    // A custom action's trigger is written into the shared map in place, under the
                    // given name (null included), replacing any earlier one for that name.
                    ActionType.PerformedCustomAction -> customActions()[actionName] = TriggerResponse(trigger, null)
                    // A click swaps in a whole new TriggerCache that keeps the old custom-action
                    // map, so readers of the volatile field see either the old click trigger or
                    // the new one, never a half-built cache.
                    ActionType.Clicked -> triggerCache = TriggerCache(TriggerResponse(trigger, null), cache.customActionTriggerResponse)
                    else -> actionTriggers[actionType] = trigger
                }
            }
        }
        return result
    }

    /**
     * Bookkeeping once the chat screen of a start-chat request is opened: the request waits for
     * its trigger, and is reported WAITING when none came in time.
     */
    suspend fun onChatOpened(acknowledgementKey: String?) {
        // A null key creates no TriggerWaitTask.
        if (acknowledgementKey != null) {
            TriggerWaitTask(acknowledgementKey)
        }
    }
}
