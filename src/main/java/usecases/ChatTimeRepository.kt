package usecases

import chat.status.ChatController

/** The conversation times of the start-chat code, read through the conversations repository. */
class ChatTimeRepository(@JvmField val chatController: ChatController)
