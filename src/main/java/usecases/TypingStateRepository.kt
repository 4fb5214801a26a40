package usecases

import chat.status.ChatController

/** The typing state of the start-chat code, kept through the conversations repository. */
class TypingStateRepository(@JvmField val chatController: ChatController)
