/*
 * Runs the repository's form sync on the IO dispatcher, so the caller's thread is never blocked by
 * it. An exception thrown by the sync is caught and returned as an error result.
 */
package formusecases

import app.availability.AvailabilityStatus
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.CommonRepository

/**
 * Syncs the pre-chat form of a status with the visitor's question through the common repository,
 * off the main thread: the ongoing form context is updated and the form of that status is
 * fetched from the server and stored; the chat screen's view model marks the question sent or
 * failed by its result.
 */
class SyncFormUseCase(val commonRepository: CommonRepository) {

    suspend operator fun invoke(clearContext: Boolean, question: String?, status: AvailabilityStatus): SalesIQResult<Unit> =
        withContext(Dispatchers.IO) {
            // When syncForm returns normally, its result passes through unchanged, so a failure
            // the repository reports itself reaches the caller exactly as the repository built it.
            runCatching { commonRepository.syncForm(clearContext, question, status) }.getOrElse { SalesIQResult.error(it) }
        }
}
