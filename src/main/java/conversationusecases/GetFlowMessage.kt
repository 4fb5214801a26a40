/*
 * The type's key is read from the SDK's preferences on every call, so the latest stored portal
 * text is used.
 */
package conversationusecases

import chat.status.ChatController
import config.AppConfig

/**
 * The text of a chat flow status line (ChatViewModel.getStatusMessage): the portal's text for the
 * type as the SDK stored it; an empty text while the portal sent none. The same text serves every
 * chat, so the chat id only names which chat asks.
 */
class GetFlowMessage(val repository: ChatController) {
    /**
     * Missing preferences and a missing key both give an empty string.
     */
    operator fun invoke(chatId: String, type: FlowMessageType): String =
        AppConfig.getPreferences()?.getString(type.preferenceKey, null) ?: ""
}
