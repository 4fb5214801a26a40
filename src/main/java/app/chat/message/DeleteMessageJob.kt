/*
 * Deletes the local files of one message in one chat through the loader's repository.
 */
package app.chat.message

internal class DeleteMessageJob(
    private val chatId: String,
    private val messageId: String
) {

   suspend fun execute() {

            MessageUtils.messageLoader.value.messagesRepository.deleteLocalFiles(chatId, messageId)
    }

}
