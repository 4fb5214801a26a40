/*
 * Clears the locally stored messages of one chat through the chat service's local store; invoke
 * ignores its scope and just calls execute.
 */
package app.chat.message

import kotlinx.coroutines.CoroutineScope

internal class ClearMessagesJob(
    private val chatId: String
) : suspend (CoroutineScope) -> Unit {

    /** Launched by MessageUtils.requestChatUpdate. */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {

            MessageUtils.getChatService().localStore
                .clearMessages(chatId)
    }

}
