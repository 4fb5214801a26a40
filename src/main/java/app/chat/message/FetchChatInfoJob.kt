/*
 * Returns the data of the temporary chat id lookup, which may be null.
 */
package app.chat.message

internal class FetchChatInfoJob(private val chatId: String) {

   suspend fun execute(): Any? =
        MessageUtils.chatInfoFetcher.value.messagesRepository.getTempChatId(chatId).data

}
