package app.chat.ui

import app.chat.launch.ChatEvent
import app.chat.launch.ChatInitiator
import app.chat.launch.ChatStatus

/**
 * Coroutine that handles ending a chat.
 */
class EndChatCoroutine(
    private val convId: String
) {
    suspend fun run() {
        // Ended is reported before the conversation is removed from the initiating list.
        ChatInitiator.notifyChatCallback(convId, ChatStatus(ChatEvent.Ended))
        ChatInitiator.removeInitiatingChat(convId)
    }
}
