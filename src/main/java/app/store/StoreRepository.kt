package app.store

import actions.ActionType
import android.app.Application
import app.channel.handlers.AppContextHolder
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger

/**
 * The triggers repository: asks the server for the trigger of a visitor action. One instance is
 * shared through [instance] (see app.chat.flow.SingletonProvider); the chat view model and the
 * start-chat requests also build their own.
 */
class StoreRepository(@JvmField val application: Application? = AppContextHolder.getApplication()) {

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

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: StoreRepository? = null
    }
}
