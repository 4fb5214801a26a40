package app.chat.ui

import app.chat.launch.ChatInitiator
import results.BooleanResult as ChatStatus
import app.notification.VisitorInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine that loads visitor info and reports it for the current chat.
 */
class ChatSyncCoroutine(
    private val chatFragment: ChatFragment
) {
    /**
     * The constructor result is never null here, so the callback always fires, and convID!! throws
     * if the fragment has no chat or the chat has no convID.
     */
    suspend fun run() {
        // Get visitor info
        val visitorInfo: VisitorInfo? = withContext(Dispatchers.IO) {
            VisitorInfo()
        }

        // Notify callback with status
        visitorInfo?.let { info ->
            val convID = chatFragment.chat?.convID
            suspendCoroutineUninterceptedOrReturn<Any?> { ChatInitiator.notifyChatCallback(convID!!, ChatStatus(info), it) }
        }
    }
}
