/*
 * Passes a chat's thread id to the local store's field update, leaving the other three arguments
 * null.
 */
package app.chat.message

internal class UpdateChatStatusJob(
    private val chatId: String,
    private val threadId: String
) {

    suspend fun execute() {

            MessageUtils.chatStatusUpdater.value.messagesRepository.getLocalStore()
                .updateMessageFields(chatId, null,null,threadId,null)
    }

}
