package app.chat.launch

import results.BooleanResult
import results.ChatStatus

/**
 * Function: ChatStateRefresher
 *
 * Notifies the chat callback with the given [ChatStatus]
 * @param chatId : chat identifier
 * @param state
 */
private suspend fun ChatStateRefresher(
    chatId: String, state: ChatStatus,
) {
    // Same notification as ChatStateSetter; the state is wrapped in a BooleanResult before
    // delivery.
    ChatInitiator.instance.notifyChatCallback(chatId, BooleanResult(state))
}
