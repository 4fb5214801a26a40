package app.store

import actions.ActionType
import android.app.Application
import android.content.Context
import app.channel.handlers.AppContextHolder
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import com.zoho.livechat.android.modules.triggers.data.`TriggersRepository$getTriggerAlarm$mapType$1`
import com.zoho.livechat.android.modules.triggers.data.`TriggersRepository$updateTriggerAlarms$mapType$1`
import com.zoho.livechat.android.modules.triggers.domain.entities.TriggerAlarm
import config.AppConfig
import java.util.EnumMap
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger

/**
 * The triggers repository: asks the server for the trigger of a visitor action. One instance is
 * shared through [instance] (see app.chat.flow.SingletonProvider); the chat view model and the
 * start-chat requests also build their own.
 */
class StoreRepository(@JvmField val application: Application? = AppContextHolder.getApplication()) {

    constructor(context: Context) : this(context.applicationContext as? Application)

    /** The first alarm stored for the action type (TriggersAlarmsData, JSON by action type); null when none is. */
    fun getTriggerAlarm(actionType: ActionType): TriggerAlarm? {
        val json = PreferenceReader.readStringPreference(PreferenceKey.TriggersAlarmsData) ?: return null
        val alarms: EnumMap<ActionType, List<TriggerAlarm>>? =
            AppConfig.gson.fromJson(json, `TriggersRepository$getTriggerAlarm$mapType$1`().type)
        return alarms?.get(actionType)?.firstOrNull()
    }

    /** Stores an alarm for the action type, scheduled now, next to those already stored. */
    fun schedule(actionType: ActionType) {
        val json = PreferenceReader.readStringPreference(PreferenceKey.TriggersAlarmsData)
        val alarms: EnumMap<ActionType, List<TriggerAlarm>> = json?.let {
            AppConfig.gson.fromJson<EnumMap<ActionType, List<TriggerAlarm>>>(it, `TriggersRepository$updateTriggerAlarms$mapType$1`().type)
        } ?: EnumMap(ActionType::class.java)
        alarms[actionType] = (alarms[actionType] ?: emptyList()) + TriggerAlarm(System.currentTimeMillis())
        PreferenceReader.putStringPreference(PreferenceKey.TriggersAlarmsData, AppConfig.gson.toJson(alarms)).apply(false)
    }

    /**
     * Asks the server for the trigger of the action, for the start-chat request with that
     * acknowledgement key; with [fetchOnly] the trigger is only fetched, otherwise the server also
     * starts the chat it leads to. The request goes to the server, and this code holds no REST
     * call for triggers (app.rest.RestClient shows none), so the result is a failure that says so.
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
    ): SalesIQResult<Trigger> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for the trigger of ${actionType.key}"))

    /**
     * Starts the bot's chat for the start-chat request with that acknowledgement key (a custom
     * action's bot, or the widget-interaction bot), posting the bot's first messages unless
     * [autoPost] is false; the data is the new chat's id. The chat is started on the server, and
     * this code holds no REST call for it, so the result is a failure that says so.
     */
    /**
     * Starts the chat that the action's trigger leads to, for the start-chat request with that
     * acknowledgement key, from the page with that title; the data is the new chat's id. The chat
     * is started on the server, and this code holds no REST call for it, so the result is a
     * failure that says so.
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
    ): SalesIQResult<String> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for the trigger chat of ${actionType.key}"))

    suspend fun startTrigger(acknowledgementKey: String, isCustomBot: Boolean, autoPost: Boolean): SalesIQResult<String> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for starting a bot chat ($acknowledgementKey)"))

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: StoreRepository? = null
    }
}
