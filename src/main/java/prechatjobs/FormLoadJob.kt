/*
 * Re-syncs the pre-chat forms for both statuses of a conversation type in turn, stops at the first
 * failure, and reports the last outcome through the callback.
 */
package prechatjobs

import app.availability.AvailabilityStatus
import app.chatlist.ConversationType
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel
import formusecases.SyncFormUseCase
import repository.CommonRepository

/**
 * Loads the pre-chat forms of a chat or a call when the stored one could not be read
 * ([formResult] failed): the forms of both statuses of that type are synced, and [callback] gets
 * the outcome (a failure when either sync failed).
 */
internal class FormLoadJob(
    val viewModel: DorveNoFormViewModel,
    val type: ConversationType,
    val formResult: SalesIQResult<*>,
    val callback: (SalesIQResult<*>) -> Unit
) {
    suspend fun run() {
        val sync = SyncFormUseCase(CommonRepository())
        // Calls use the two call statuses, and every other conversation type uses the two chat
        // statuses.
        val statuses = if (type == ConversationType.Call) {
            listOf(AvailabilityStatus.CallOnline, AvailabilityStatus.CallOffline)
        } else {
            listOf(AvailabilityStatus.Online, AvailabilityStatus.Offline)
        }
        var outcome: SalesIQResult<Unit>? = null
        for (status in statuses) {
            outcome = sync(false, null, status)
            // Example: if Online fails, Offline is not tried and the Online failure is what the
            // callback gets.
            if (!outcome.isSuccess) break
        }
        // statuses always holds two entries, so the loop assigns outcome at least once and the
        // assertion cannot fail.
        callback(outcome!!)
    }
}
