/*
 * Runs the repository's logging call on the IO dispatcher and returns its result unchanged, so
 * callers may invoke it from the main thread.
 */
package debugusecases

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import coreentities.DebugInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.CommonRepository

/** Logs one debug event of the chat screen through the common repository, off the main thread. */
class LogDebugInfo(val repository: CommonRepository) {
    suspend operator fun invoke(debugInfoData: DebugInfoData): SalesIQResult<Unit> =
        withContext(Dispatchers.IO) { repository.logDebugInfo(debugInfoData) }
}
