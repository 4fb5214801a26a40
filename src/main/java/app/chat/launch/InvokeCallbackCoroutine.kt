package app.chat.launch

import app.utils.UnaryCallback
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the conversations of [chatId] on the IO dispatcher and passes them to
 * [pendingCallback] on the caller's dispatcher.
 */
internal suspend fun ConversationsViewModel.invokeCallback(pendingCallback: UnaryCallback, chatId: String) {
    // Only the fetch runs on IO; the callback runs back on the caller's dispatcher, often the main
    // thread.
    pendingCallback.invoke(withContext(Dispatchers.IO) { fetchConversations(chatId) })
}
