package usecases

import chat.status.ChatController

/** The chat messages of the start-chat code, read through the conversations repository. */
class ChatMessageRepository(@JvmField val chatController: ChatController)
