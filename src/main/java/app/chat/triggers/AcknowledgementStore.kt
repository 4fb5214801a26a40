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
import java.util.concurrent.ConcurrentHashMap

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

    private val waitingChatDetails = ConcurrentHashMap<String, WaitingChatDetails>()

    /**
     * The triggers fetched: the widget click's, and the custom actions' by action name. Replaced
     * as a whole when the widget click's changes.
     */
    @Volatile
    private var triggerCache = TriggerCache(null, HashMap<String, TriggerResponse>())

    /** The triggers repository, as the chat view model uses it. */
    private val triggersRepository by lazy { StoreRepository() }

    /** The use case that schedules trigger alarms, on the same repository. */
    @JvmField
    val triggerScheduler: Lazy<TriggerScheduler> = lazy { TriggerScheduler(triggersRepository) }

    /** The alarm stored for the action; null when none is. */
    @JvmStatic
    fun getAlarm(actionType: ActionType): TriggerAlarm? = triggersRepository.getTriggerAlarm(actionType)

    @JvmStatic
    fun saveWaitingChatDetails(details: WaitingChatDetails, acknowledgementKey: String?) {
        if (acknowledgementKey != null) {
            waitingChatDetails[acknowledgementKey] = details
        }
    }

    @JvmStatic
    fun getWaitingChatDetails(acknowledgementKey: String?): WaitingChatDetails? =
        acknowledgementKey?.let { waitingChatDetails[it] }

    @JvmStatic
    fun removeWaitingChatDetails(acknowledgementKey: String?) {
        if (acknowledgementKey != null) {
            waitingChatDetails.remove(acknowledgementKey)
        }
    }

    /** The trigger fetched for the action (a custom action by its name, or the widget click); null when none was. */
    @JvmStatic
    fun getTrigger(actionType: ActionType, actionName: String?): Trigger? = when (actionType) {
        ActionType.PerformedCustomAction -> customActions()[actionName]?.trigger
        ActionType.Clicked -> triggerCache.triggerResponse?.trigger
        else -> null
    }

    /** The visitor action (and its name) that the trigger was fetched for; null for another trigger. */
    @JvmStatic
    fun actionOf(trigger: Trigger): Pair<ActionType, String?>? {
        if (triggerCache.triggerResponse?.trigger === trigger) return ActionType.Clicked to null
        val name = customActions().entries.firstOrNull { it.value.trigger === trigger }?.key ?: return null
        return ActionType.PerformedCustomAction to name
    }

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
        result.data?.let { trigger ->
            synchronized(this) {
                val cache = triggerCache
                when (actionType) {
                    ActionType.PerformedCustomAction -> customActions()[actionName] = TriggerResponse(trigger, null)
                    ActionType.Clicked -> triggerCache = TriggerCache(TriggerResponse(trigger, null), cache.customActionTriggerResponse)
                    else -> {}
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
        if (acknowledgementKey != null) {
            TriggerWaitTask(acknowledgementKey)
        }
    }
}
