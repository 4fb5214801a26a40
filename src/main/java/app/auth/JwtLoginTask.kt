/*
 * Refreshes the JWT token through the provider, then hands a callback result to the chat state hub
 * along with the receiver. The result carries the returned data on success and a FAILED status
 * otherwise.
 */
package app.auth

import app.scopes.ChatStateHub

import callbacks.ChatCallback

import com.zoho.livechat.android.modules.jwt.ui.models.SalesIQJWTAuth

import results.BooleanResult as CallbackResult
import results.ChatStatus
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun JwtLoginTask(
    forceRefresh: Boolean,
    jwt: SalesIQJWTAuth,
    receiver: ChatCallback
) {
    val result = suspendCoroutineUninterceptedOrReturn<SalesIQResult<*>> { Providers.refreshToken(forceRefresh, jwt, it) }
    val success = if (result.isSuccess) {
        CallbackResult(result.data)
    } else {
        CallbackResult(ChatStatus.FAILED)
    }
    // The hub call may return a value directly or suspend until it resumes the caller.
    suspendCoroutineUninterceptedOrReturn<Any?> { ChatStateHub.runWithChannel(ResultDispatchContinuation(success, receiver, null), it) }
}
