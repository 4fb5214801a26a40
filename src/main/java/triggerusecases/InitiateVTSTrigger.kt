package triggerusecases

import app.store.StoreRepository
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * The chat screen's use case for a trigger started by visitor tracking while no conversation exists
 * (ChatViewModel.initiateTriggerApi). It is a server call, and no endpoint for it exists in this tree
 * (see [StoreRepository.requestTrigger]), so the result is an error saying so.
 */
class InitiateVTSTrigger(val repository: StoreRepository) {
    suspend operator fun invoke(
        originUrl: String?,
        reopen: Boolean,
        conversationId: String?,
        hideBox: Boolean
    ): SalesIQResult<*> =
        SalesIQResult.error<Unit>(UnsupportedOperationException("no REST call for initiating a tracking trigger"))
}
