/*
 * Fetches the synced user profile; when that succeeds, it asks the chat library to clear data for
 * a registered visitor and suspends until the callback gets the continuation, otherwise it returns
 * the failed profile result.
 */
package app.auth

import app.channel.handlers.AppContextHolder

import com.zoho.livechat.android.ZohoLiveChat

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import com.zoho.livechat.android.modules.common.result.SalesIQResult

import auth2.TokenStore
import app.auth.ResumeContinuationAction as ClearDataCallback

suspend fun ClearVisitorDataTask(
    clearConversations: Boolean,
    predefined: TokenStore
): SalesIQResult<*> {
    val repo = Providers.getSyncRepository()
    val previousSuccess = repo.authenticationRepository.getUserProfile()
    return suspendCoroutine { continuation ->
        if (previousSuccess.isSuccess) {
            // The same clearConversations flag fills both boolean parameters, and no extra
            // argument is passed.
            ZohoLiveChat.clearDataForRegisterVisitor(
                AppContextHolder.getApplication(),
                clearConversations,
                clearConversations,
                predefined,
                null,
                ClearDataCallback(clearConversations, continuation)
            )
        } else {
            // This runs only when the profile fetch failed, so the inner check is false and the
            // failed result is returned unchanged.
            continuation.resume(if (previousSuccess.isSuccess) previousSuccess.withData(false) else previousSuccess)
        }
    }
}
