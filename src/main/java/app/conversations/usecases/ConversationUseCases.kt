/*
 * Both classes only hold a ChatController; callers reach it through the repository property.
 */
package app.conversations.usecases

import chat.status.ChatController

/*
 * The chat view model's use cases over its conversations repository that UseCaseFactory builds
 * (kinds 3 and 8); each holds the repository its calls go through.
 */

class ChatSender(val repository: ChatController)

class ConversationsUseCase(val repository: ChatController)
