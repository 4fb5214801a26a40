/*
 * Reads the stored form of a status through the repository. A returned form becomes a success
 * result and an exception from the read becomes an error result, so callers check the result
 * rather than catching.
 */
package formusecases

import app.availability.AvailabilityStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import repository.CommonRepository

/** The stored pre-chat form for a status, read through the common repository. */
class GetFormUseCase(val commonRepository: CommonRepository) {

    operator fun invoke(status: AvailabilityStatus): SalesIQResult<Form> =
        runCatching { commonRepository.getForm(status) }
            .fold({ SalesIQResult(it) }, { SalesIQResult.error(it) })
}
