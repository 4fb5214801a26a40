/*
 * Keeps trigger alarms per action type in one stored JSON map, and sends the visitor's trigger
 * requests. The alarm functions read TriggersAlarmsData as an EnumMap from ActionType to alarm
 * lists, and the two that change it write the whole map back. requestTrigger, triggerChat and
 * startTrigger turn their arguments into named string fields for askForTrigger. askForTrigger
 * posts them on the IO dispatcher, stores any returned conversation, and wraps the answer or the
 * failure in a SalesIQResult. requestTrigger keeps the answer's trigger, the two chat starters
 * return the chat id found by acknowledgement key, and triggerChat removes its key's startOptions
 * entry, so those extras are sent once.
 */
package app.store

import actions.ActionType
import android.app.Application
import android.content.Context
import app.channel.handlers.AppContextHolder
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import com.zoho.livechat.android.modules.triggers.data.`TriggersRepository$getTriggerAlarm$mapType$1`
import com.zoho.livechat.android.modules.triggers.data.`TriggersRepository$updateTriggerAlarms$mapType$1`
import com.zoho.livechat.android.modules.triggers.data.`TriggersRepository$removeTriggerAlarm$mapType$1`
import java.util.concurrent.ConcurrentHashMap
import utils.DepartmentUtils
import com.zoho.livechat.android.modules.triggers.domain.entities.TriggerAlarm
import config.AppConfig
import java.util.EnumMap
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger
import com.zoho.livechat.android.modules.triggers.data.remote.entities.TriggerResponse
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import app.chat.triggers.AcknowledgementStore
import app.embed.AppSettings
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.ApiService

/**
 * The triggers repository: asks the server for the trigger of a visitor action and starts the
 * chats triggers lead to. One instance is
 * shared through [instance] (see app.chat.flow.SingletonProvider); the chat view model and the
 * start-chat requests also build their own.
 */
class StoreRepository(@JvmField val application: Application? = AppContextHolder.getApplication()) {

    /**
     * as? gives a null application, instead of throwing, when the application context is not an
     * Application.
     */
    constructor(context: Context) : this(context.applicationContext as? Application)

    /** The first alarm stored for the action type (TriggersAlarmsData, JSON by action type); null when none is. */
    fun getTriggerAlarm(actionType: ActionType): TriggerAlarm? {
        val json = PreferenceReader.readStringPreference(PreferenceKey.TriggersAlarmsData) ?: return null
        val alarms: EnumMap<ActionType, List<TriggerAlarm>>? =
            AppConfig.gson.fromJson(json, `TriggersRepository$getTriggerAlarm$mapType$1`().type)
        // Returns null when the map, the action's list or that list's first element is missing.
        // schedule appends, so the first element is the oldest alarm. For example, after schedule
        // calls for Clicked at t1 and then t2, this returns the t1 alarm.
        return alarms?.get(actionType)?.firstOrNull()
    }

    /** Stores an alarm for the action type, scheduled now, next to those already stored. */
    fun schedule(actionType: ActionType) {
        val json = PreferenceReader.readStringPreference(PreferenceKey.TriggersAlarmsData)
        // Starts from an empty EnumMap when nothing is stored or the stored JSON parses to null.
        val alarms: EnumMap<ActionType, List<TriggerAlarm>> = json?.let {
            AppConfig.gson.fromJson<EnumMap<ActionType, List<TriggerAlarm>>>(it, `TriggersRepository$updateTriggerAlarms$mapType$1`().type)
        } ?: EnumMap(ActionType::class.java)
        // Builds a new list with the alarm appended instead of changing the stored list, so [a]
        // becomes [a, new].
        alarms[actionType] = (alarms[actionType] ?: emptyList()) + TriggerAlarm(System.currentTimeMillis())
        // The whole map is written back, so every action type's alarms are rewritten on each
        // change.
        PreferenceReader.putStringPreference(PreferenceKey.TriggersAlarmsData, AppConfig.gson.toJson(alarms)).apply(false)
    }

    /** Removes the alarms stored for the action type (its trigger ran). */
    fun removeTriggerAlarm(actionType: ActionType) {
        val json = PreferenceReader.readStringPreference(PreferenceKey.TriggersAlarmsData) ?: return
        // Returns without writing when nothing is stored or the stored JSON parses to null.
        val alarms: EnumMap<ActionType, List<TriggerAlarm>> =
            AppConfig.gson.fromJson(json, `TriggersRepository$removeTriggerAlarm$mapType$1`().type) ?: return
        // Removing an action type that is not there still writes the unchanged map back.
        alarms.remove(actionType)
        PreferenceReader.putStringPreference(PreferenceKey.TriggersAlarmsData, AppConfig.gson.toJson(alarms)).apply(false)
    }

    /**
     * What triggerusecases.InitiateTrigger passes for a start-chat request (by acknowledgement key)
     * beyond the start action's fields: the department, conversation, reopen and form flags, which
     * [triggerChat] sends with the request.
     */
    @JvmField
    val startOptions = ConcurrentHashMap<String, List<Pair<String, String?>>>()

    /** The id of the department that the start-chat request with that key waits in; null for none. */
    private fun departmentOf(acknowledgementKey: String?): String? =
        DepartmentUtils.resolveDepartment(AcknowledgementStore.getWaitingChatDetails(acknowledgementKey)?.departmentName)

    /**
     * Asks the server for the trigger of the action, for the start-chat request with that
     * acknowledgement key; with [fetchOnly] the trigger is only fetched, otherwise the server also
     * starts the chat it leads to, which is stored as the chat list stores conversations. A
     * failure carries the server's error (no trigger for the action, for one).
     */
    suspend fun requestTrigger(
        actionType: ActionType,
        actionName: String?,
        visitorQuestion: String?,
        acknowledgementKey: String?,
        pageTitle: String?,
        language: String?,
        hasCustomChatId: Boolean,
        fetchOnly: Boolean,
    ): SalesIQResult<Trigger> = askForTrigger(
        "action_type" to actionType.key, "action_name" to actionName, "question" to visitorQuestion,
        "acknowledgement_key" to acknowledgementKey, "page_title" to pageTitle, "language" to language,
        "custom_chat_id" to hasCustomChatId.toString(), "fetch_only" to fetchOnly.toString(),
        "department_id" to departmentOf(acknowledgementKey)
    ).map { it?.trigger }

    /**
     * Starts the chat that the action's trigger leads to, for the start-chat request with that
     * acknowledgement key (the action's [name]), from the page with that title; the data is the
     * new chat's id.
     */
    suspend fun triggerChat(
        actionType: ActionType,
        sessionId: String?,
        name: String?,
        acknowledgementKey: String,
        pageTitle: String?,
        question: String?,
        isNewChat: Boolean,
        fetchOnly: Boolean,
        isOnline: Boolean,
        withoutSession: Boolean,
        isFeedback: Boolean,
        hideBox: Boolean,
    ): SalesIQResult<String> = askForTrigger(
        "action_type" to actionType.key, "action_name" to name?.takeIf { it.isNotEmpty() }, "question" to question,
        "acknowledgement_key" to acknowledgementKey, "page_title" to pageTitle, "fetch_only" to fetchOnly.toString(),
        "department_id" to departmentOf(acknowledgementKey), *startOptions.remove(acknowledgementKey).orEmpty().toTypedArray()
    ).map { LiveChatUtil.getChatWithAnyId(acknowledgementKey)?.chid }

    /**
     * Starts the bot's chat for the start-chat request with that acknowledgement key: the bot the
     * request waits for (a custom action's bot, or the widget-interaction bot); the server posts
     * the bot's first message unless [autoPost] is false. The data is the new chat's id.
     */
    suspend fun startTrigger(acknowledgementKey: String, isCustomBot: Boolean, autoPost: Boolean): SalesIQResult<String> {
        // The waiting chat's attender comes first. Without one, the widget_interaction bot's id is
        // used, and if both are null, bot_id is left out of the request.
        val botId = AcknowledgementStore.getWaitingChatDetails(acknowledgementKey)?.attenderId
            ?: UTSUtil.getBot("widget_interaction", null)?.id
        // fetch_only is always false here. A custom bot is sent as PerformedCustomAction, and any
        // other as Clicked.
        return askForTrigger(
            "bot_id" to botId, "action_type" to if (isCustomBot) ActionType.PerformedCustomAction.key else ActionType.Clicked.key,
            "acknowledgement_key" to acknowledgementKey, "auto_post" to autoPost.toString(), "fetch_only" to "false",
            "department_id" to departmentOf(acknowledgementKey)
        ).map { LiveChatUtil.getChatWithAnyId(acknowledgementKey)?.chid }
    }

    /** [triggerChat] under the name its suspension frame (SyncContinuation) resumes it by. */
    suspend fun sync(
        actionType: ActionType,
        sessionId: String?,
        name: String?,
        acknowledgementKey: String,
        pageTitle: String?,
        question: String?,
        isNewChat: Boolean,
        fetchOnly: Boolean,
        isOnline: Boolean,
        withoutSession: Boolean,
        isFeedback: Boolean,
        hideBox: Boolean,
    ): SalesIQResult<String> = triggerChat(
        actionType, sessionId, name, acknowledgementKey, pageTitle, question,
        isNewChat, fetchOnly, isOnline, withoutSession, isFeedback, hideBox
    )

    /** [startTrigger] under the name its suspension frame (ResponseContinuation) resumes it by. */
    suspend fun request(acknowledgementKey: String, isCustomBot: Boolean, autoPost: Boolean): SalesIQResult<String> =
        startTrigger(acknowledgementKey, isCustomBot, autoPost)

    /**
     * Posts the visitor's trigger request (visitor/v2/{screen name}/triggers) and stores the
     * conversation the answer carries.
     */
    private suspend fun askForTrigger(vararg fields: Pair<String, String?>): SalesIQResult<TriggerResponse> =
        withContext(Dispatchers.IO) {
            try {
                val body = HashMap<String, String>()
                // visitor_id is added first, and only when an anonymous id exists.
                LiveChatUtil.getAnnonID()?.let { body["visitor_id"] = it }
                // Null values are dropped, so the server sees only fields that have a value.
                // triggerChat's empty name becomes null through takeIf and is dropped as well.
                fields.forEach { (key, value) -> if (value != null) body[key] = value }
                // The screen name fills the %1$s slot, so acme gives visitor/v2/acme/triggers.
                val url = AppConfig.buildUrl("visitor/v2/%1\$s/triggers", LiveChatUtil.getScreenName())
                // execute() waits for the answer on the current thread, which is why the body runs
                // inside withContext(Dispatchers.IO).
                val response = ApiService.create().post(url, body).execute()
                // If there is no body, or its data is not a JSON object, withContext returns
                // AppSettings.refusal's result instead of a trigger answer.
                val data = response.body()?.data as? JsonObject ?: return@withContext AppSettings.refusal(response)
                val answer = TriggerResponse.from(data)
                // The conversation is stored before the result returns, so that triggerChat and
                // startTrigger can look the chat up by acknowledgement key when they map the
                // result.
                answer.conversation?.let { AppSettings.storeConversation(it) }
                SalesIQResult(answer)
            } catch (e: Exception) {
                // Exceptions from building, sending or reading the request come back to the caller
                // as an error result instead of being thrown.
                SalesIQResult.error(e)
            }
        }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: StoreRepository? = null
    }
}
