package usecases

import chat.status.ChatController

/** The chat operations of the start-chat code, run through the conversations repository. */
class ChatService(@JvmField val chatController: ChatController)
