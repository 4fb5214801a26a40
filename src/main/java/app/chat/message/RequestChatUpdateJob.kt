/*
 * Re-asks the server for one chat's conversation state: the job is invoked as a suspend function,
 * ignores the scope it is given, moves to the IO dispatcher and runs config.VisitorTask there.
 */
package app.chat.message

import com.zoho.livechat.android.utils.LiveChatUtil
import config.VisitorTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Launched by MessageUtils.requestChatUpdate (a missed chat, ChatMissedHandler): asks the server
 * for the chat's conversation again and stores what it says about it (config.VisitorTask); the
 * chat's stored messages stay.
 */
internal class RequestChatUpdateJob(
    private val chatId: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        // The stored chat's conversation id is looked up from chatId; an unknown chat passes a
        // null conversation id to the task.
        VisitorTask(LiveChatUtil.getChat(chatId)?.convID, false).run()
    }
}
