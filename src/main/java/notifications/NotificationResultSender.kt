/*
 * Delivers a built notification result to the callback on the main dispatcher. A success forwards
 * the payload, which may be null, and a failure is reported as INVALID_NOTIFICATION.
 */
package notifications

import callbacks.ChatCallback as SalesIQCallback
import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.BooleanResult as CallbackResult
import results.ChatStatus as ResponseError
import com.zoho.livechat.android.modules.common.result.SalesIQResult

internal class NotificationResultSender(
    private val result: SalesIQResult<SalesIQNotificationPayload?>,
    private val callback: SalesIQCallback
) {
    suspend fun send() {
        // Switches to the main dispatcher so the callback runs there.
        withContext(Dispatchers.Main) {
            if (result.isSuccess) {
                callback.onResult(CallbackResult(result.valueOrNull))
            }
            if (!result.isSuccess) {
                // A failed result is expected to carry its error
                result.errorOrNull as SalesIQResult.Error
                // The specific error is not forwarded, so every failure looks the same to the
                // callback.
                callback.onResult(CallbackResult(ResponseError.INVALID_NOTIFICATION))
            }
        }
    }
}
