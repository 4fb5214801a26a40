package app.auth

import app.channel.handlers.AppContextHolder

import com.zoho.livechat.android.ZohoLiveChat

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import com.zoho.livechat.android.modules.common.result.SalesIQResult

import auth2.TokenStore

suspend fun ClearVisitorDataTask(
    clearConversations: Boolean,
    predefined: TokenStore
): SalesIQResult<*> {
    val repo = Providers.syncRepository
    val previousSuccess = repo.repository.getUserProfile()
    // Suspends until ClearDataCallback resumes the continuation, which must happen exactly once.
    return suspendCoroutine { continuation ->
        if (previousSuccess.isSuccess) {
            // clearConversations is passed for both flags.
            ZohoLiveChat.clearDataForRegisterVisitor(
                AppContextHolder.getApplication(),
                clearConversations,
                clearConversations,
                predefined,
                null,
                ClearDataCallback(clearConversations, continuation)
            )
        } else {
            // Only reached on failure, so the failed profile result is returned as it is.
            continuation.resume(if (previousSuccess.isSuccess) previousSuccess.withValue(false) else previousSuccess)
        }
    }
}
