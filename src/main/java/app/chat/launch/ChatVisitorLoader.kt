/*
 * Finds a chat by any of its ids and passes its visitor object to the callback on the main thread.
 * The visitor is null when no chat matches.
 */
package app.chat.launch

import callbacks.ChatCallback
import results.BooleanResult
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadChatVisitor(
    chatId: String,
    callback: ChatCallback
) {
    val chat = LiveChatUtil.getChatWithAnyId(chatId)
    val visitor = if (chat != null) LiveChatUtil.getVisitorChatObject(chat) else null
    withContext(Dispatchers.Main) {
        callback.onResult(BooleanResult(visitor))
    }
}
