package app.chat.message

internal class ClearMessagesJob(
    private val chatId: String
) {

    suspend fun execute() {

            // Clears the locally stored messages of this chat.
            ServiceLocator.messageClearer.value.messagesRepository.getLocalStore()
                .clearMessages(chatId)
    }

}
