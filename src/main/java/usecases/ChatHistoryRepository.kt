package usecases

import chat.status.ChatController

/** The chat history of the start-chat code, read through the conversations repository. */
class ChatHistoryRepository(@JvmField val chatController: ChatController)
