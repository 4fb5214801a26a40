/*
 * Reports an ended status for the conversation through the chat callback, then removes the
 * conversation from the chats being initiated.
 */
package app.chat.ui

import app.chat.launch.ChatInitiator
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import results.BooleanResult
import results.ChatStatus

/**
 * Coroutine that handles ending a chat.
 */
class EndChatCoroutine(
    private val convId: String
) {
    suspend fun run() {
        suspendCoroutineUninterceptedOrReturn<Any?> { ChatInitiator.notifyChatCallback(convId, BooleanResult(ChatStatus.ENDED), it) }
        ChatInitiator.removeInitiatingChat(convId)
    }
}
