package usecases

import chat.status.ChatController

/** The chat notices of the start-chat code, given through the conversations repository. */
class ChatNotifier(@JvmField val chatController: ChatController) {
    /** The same repository, under the name the chat removal (ChatRemover) reads it by. */
    val repository: ChatController
        get() = chatController
}
