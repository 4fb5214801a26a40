/*
 * Exposes the repository's form clearing as an invokable object, so a caller writes
 * useCase(status). Unlike the read use cases, it does not wrap failures: any exception from the
 * repository reaches the caller.
 */
package formusecases

import app.availability.AvailabilityStatus
import repository.CommonRepository

/**
 * Clears the stored pre-chat form through the common repository. The chat screen's view model only
 * builds it; the clearing call is added with its caller.
 */
class ClearFormUseCase(val commonRepository: CommonRepository) {

    /** Forgets the stored form of the status, so the next sync stores it afresh. */
    operator fun invoke(status: AvailabilityStatus) {
        commonRepository.clearForm(status)
    }
}
