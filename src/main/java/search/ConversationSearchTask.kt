/*
 * Runs one conversation search off the main thread and delivers its list on the main thread.
 */
package search

import app.chat.launch.mergeConversations
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches the conversations for [text] (the stored conversations matching it, with their stored
 * messages merged in) and hands the result to [callback] on the main thread.
 */
class ConversationSearchTask(
    val callback: (List<SalesIQChat>) -> Unit,
    val model: ConversationsViewModel,
    val text: String
) {
    suspend fun run() {
        // The search runs on the IO dispatcher; run resumes only after it returns, and
        // cancellation during it ends run without calling back.
        val conversations = withContext(Dispatchers.IO) { model.mergeConversations(text) }
        withContext(Dispatchers.Main) { callback(conversations) }
    }
}
