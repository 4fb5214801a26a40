package formusecases

import app.availability.AvailabilityStatus
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.CommonRepository

/**
 * Syncs the pre-chat form of a status with the visitor's question through the common repository,
 * off the main thread; the chat screen's view model marks the question sent or failed by its result.
 * The local context is updated, but the form itself comes from the server, and this code holds no
 * REST client for it yet (app.visitor.VisitorFormApi has the request, not its response), so the
 * result is a failure that says so rather than a success with no form.
 */
class SyncFormUseCase(val commonRepository: CommonRepository) {

    suspend operator fun invoke(clearContext: Boolean, question: String?, status: AvailabilityStatus): SalesIQResult<Unit> =
        withContext(Dispatchers.IO) {
            runCatching { commonRepository.syncForm(clearContext, question, status) }
                .fold({ SalesIQResult.error(UnsupportedOperationException("no REST call for the pre-chat form")) }, { SalesIQResult.error(it) })
        }
}
