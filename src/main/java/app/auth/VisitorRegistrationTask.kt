/*
 * Suspends while the provider authenticates the visitor token store with the given session stage,
 * then returns the provider's result.
 */
package app.auth

import auth2.SessionStage
import auth2.TokenStore
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun VisitorRegistrationTask(
    visitor: TokenStore,
    options: SessionStage
): SalesIQResult<*> = suspendCoroutineUninterceptedOrReturn { Providers.authenticate(visitor, options, it) }
