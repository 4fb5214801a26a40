package app.chat.message

internal class FetchConfigJob(private val chatId: String) {

    /**
     * Returns the result's data, which may be null.
     * The store is read off the caller's thread (the feedback dialog's submit waits on the main thread).
     */
    suspend fun execute(): Any? =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { MessageUtils.latestMessageLazy.value.messagesRepository.fetchLastMessage(null, chatId, true).data }

}
