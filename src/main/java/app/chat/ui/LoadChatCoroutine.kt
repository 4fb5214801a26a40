/*
 * Resolves the fragment's chat by conversation id, or by chat key only when the id is null, then
 * syncs its transcript and refreshes the input when replies are allowed.
 */
package app.chat.ui

import app.messages.MessageAction
import app.messages.wrappers.ScrollTarget

import com.zoho.livechat.android.utils.LiveChatUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that handles chat loading operations.
 */
class LoadChatCoroutine(
    private val chatFragment: ChatFragment,
    private val convId: String?,
    private val chatKey: String?
) {
    suspend fun run() {
        chatFragment.chat = if (convId != null) {
            LiveChatUtil.getChatFromConvID(convId)
        } else {
            LiveChatUtil.getChat(chatKey)
        }

        // Status 7 is checked as a closed chat
        if (chatFragment.chat?.visitorid != null || chatFragment.chat?.status == 7) {
            // Sync the transcript when a visitor id is known or the chat is closed
            chatFragment.chatViewModel.syncMessagesTranscript(
                chatFragment.chat?.convID,
                chatFragment.chat?.visitorid,
                chatFragment.chat?.chid!!,
                chatFragment.chat?.rchatid,
                null,
                null,
                null,
                chatFragment.chat?.status == 7,
                true,
                ScrollTarget.Bottom
            )
            // Auto-scroll is turned on only when a transcript sync was requested, so that newly
            // synced messages keep the list at the bottom.
            chatFragment.isAutoScroll = true
        }

        // The input state is refreshed on the main dispatcher only when the Reply action is
        // enabled; otherwise the input is left as it was.
        if (chatFragment.chatViewModel.isActionEnabled(MessageAction.Reply)) {
            withContext(Dispatchers.Main) {
                chatFragment.updateInputState()
            }
        }
    }
}
