/*
 * Syncs the held chat's messages through the view model's form context manager, passing the
 * response's conversation id and asking for a scroll to the bottom.
 */
package app.media

import app.messages.wrappers.ScrollTarget
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse

private suspend fun updateChatConversation(viewModel: MediaViewModel, getChatFromContextOrNull: ChatHolder, response: MediaResponse) {
    // Calling syncMessages with earlierMessages and canFetchMessages false and updateLastMsg true.
    viewModel.formContextManager.value.syncMessages(
        convId = getChatFromContextOrNull.chat?.convID,
        convUID = response.conversationId,
        chid = getChatFromContextOrNull.chat?.chid!!,
        rchatid = getChatFromContextOrNull.chat?.rchatid,
        offset = null,
        ec = null,
        isPAC = null,
        earlierMessages = false,
        scrollTarget = ScrollTarget.Bottom,
        updateLastMsg = true,
        canFetchMessages = false,
    )
}
