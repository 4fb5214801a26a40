package app.auth

import app.listeners.ActionRunner
import app.listeners.ActivityHolder

import com.zoho.livechat.android.modules.jwt.ui.models.SalesIQJWTAuth

import config.AppConfig

import launcher.LauncherManager

import com.zoho.livechat.android.modules.common.result.SalesIQResult

import auth2.SessionStage
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun JwtAuthRegistrationTask(
    salesiqAuth: SalesIQJWTAuth,
    options: SessionStage,
    onSuccess: ActionRunner,
    onFailure: () -> Unit
) {
    val result = suspendCoroutineUninterceptedOrReturn<SalesIQResult<*>> { Providers.authenticate(salesiqAuth, options, it) }
    if (result.isSuccess) {
        onSuccess()
    } else {
        // A missing code becomes -1 and so clears settings. This cast throws if the error is not a
        // SalesIQResult.Error.
        val code = (result.error as SalesIQResult.Error).code ?: -1
        // error code 6301 leaves the stored embed settings untouched
        if (code != 6301) {
            // Every other failure removes the stored ids and marks embedding as not allowed, and
            // later code relies on this.
            AppConfig.getPreferences().edit().apply {
                remove("screenname")
                remove("app_id")
                remove("android_channel")
                putBoolean("embednotallowed", true)
                apply()
            }
            // The in-memory flag and the launcher are updated to match the stored preference.
            ActivityHolder.embedAllowed = false
            LauncherManager.refreshLauncherState(false)
        }
    }
}
