/*
 * Reads the current form message through the repository without letting the read throw. A returned
 * message becomes a success result, and any exception thrown by the read becomes an error result
 * carrying it.
 */
package formusecases

import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import repository.CommonRepository

/** The form message now asked in the ongoing conversation, read through the common repository. */
class GetCurrentFormMessageUseCase(val commonRepository: CommonRepository) {

    operator fun invoke(): SalesIQResult<Form.Message> =
        runCatching { commonRepository.getCurrentFormMessage() }
            .fold({ SalesIQResult(it) }, { SalesIQResult.error(it) })
}
