package usecases

import chat.status.ChatController

/** The chat sync of the start-chat code, run through the conversations repository. */
class ChatSyncRepository(@JvmField val chatController: ChatController)
