package app.chat.launch

import results.BooleanResult
import results.ChatStatus

/**
 * Function: ChatStateSetter
 *
 * Notifies the chat callback with a new [ChatStatus]
 * @param chatId : chat identifier
 * @param state : status to report
 */
internal suspend fun ChatStateSetter(chatId: String, state: ChatStatus) {
    // Wraps the status in a BooleanResult so callbacks receive the same shape as other status
    // updates.
    ChatInitiator.instance.notifyChatCallback(chatId, BooleanResult(state))
}
