/*
 * Called like a function through operator invoke. It asks for a media session for the chat's
 * visitorid, and any Exception is logged and returned as an error result instead of being thrown.
 */
package callusecases

import android.content.Context
import app.calls.CallRepository
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * The chat screen's use case that starts a call with the chat's attender (ChatViewModel.startCall):
 * the visitor's outgoing call of the chat's conversation (its visitorid, the server's conversation
 * id) asks its media session from the server ([CallRepository.fetchMedia]), as the home screen's
 * call does (calls.MediaViewModel.startCall); a failure (no access token among them) is the result.
 */
class InitiateCallUseCase(val repository: CallRepository) {
    suspend operator fun invoke(context: Context, chat: SalesIQChat): SalesIQResult<Unit> = try {
        // The direction is fixed to "outgoing" here; it is never "incoming".
        repository.fetchMedia(chat.visitorid, "outgoing")
    } catch (e: Exception) {
        LiveChatUtil.log(e)
        SalesIQResult.error(e)
    }
}
