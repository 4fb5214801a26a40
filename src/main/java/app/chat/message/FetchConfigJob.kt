package app.chat.message

internal class FetchConfigJob(private val chatId: String) {

    /**
     * Returns the result's data, which may be null.
     */
    suspend fun execute(): Any? =
        MessageUtils.latestMessageLazy.value.messagesRepository.fetchLastMessage(null, chatId,true).data

}
