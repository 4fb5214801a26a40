package triggerusecases

import app.store.StoreRepository
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger

/**
 * The chat screen's trigger-initiation use case (ChatViewModel.initiateTriggerApi). Initiating a
 * trigger is a server call, and no endpoint for it exists in this tree (see
 * [StoreRepository.requestTrigger]), so the result is an error saying so.
 */
class InitiateTrigger(val repository: StoreRepository) {
    suspend operator fun invoke(
        trigger: Trigger,
        originUrl: String?,
        conversationId: String?,
        department: String?,
        hideBox: Boolean,
        sessionId: String?,
        reopen: Boolean,
        useDepartment: Boolean,
        doAskForm: Boolean
    ): SalesIQResult<*> =
        SalesIQResult.error<Trigger>(UnsupportedOperationException("no REST call for initiating a trigger"))
}
