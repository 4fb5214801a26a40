package app.chat.ui

import app.chat.launch.ChatInitiator
import results.BooleanResult
import results.ChatStatus

/** Passes the fragment's conversation id, if set, to the chat callback. */
class SettingsRefreshJob(private val fragment: ChatFragment) {
    suspend fun invokeSuspend() {
        // Nothing is reported when the fragment has no conversation id.
        fragment.conversationId?.let {
            ChatInitiator.notifyChatCallback(it, BooleanResult(ChatStatus.CHAT_SETTINGS_UPDATED))
        }
    }
}
