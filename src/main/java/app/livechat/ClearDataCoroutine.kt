/*
 * Turns the SDK's callback-based clearing of registered-visitor data into a suspend call.
 */
package app.livechat

import android.app.Application
import com.zoho.livechat.android.ZohoLiveChat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun clearData(context: Application) {
    suspendCoroutine<Unit> { continuation ->
        ZohoLiveChat.clearDataForRegisterVisitor(
            context,
            false,
            false,
            null,
            null
        ) {
            // If the callback never runs, the caller stays suspended.
            continuation.resume(Unit)
        }
    }
}
