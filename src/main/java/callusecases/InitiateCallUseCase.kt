package callusecases

import android.content.Context
import app.calls.CallRepository
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * The chat screen's use case that starts a call with the chat's attender (ChatViewModel.startCall).
 * Starting a call is a server call, and [CallRepository] has no endpoint for it, so the result is
 * an error saying so.
 */
class InitiateCallUseCase(val repository: CallRepository) {
    suspend operator fun invoke(context: Context, chat: SalesIQChat): SalesIQResult<Unit> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for starting a call"))
}
