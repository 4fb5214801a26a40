/*
 * Calls the lazy message sender with a chat id and message type through the imported invoke
 * operator.
 */
package app.chat.message

import app.messages.wrappers.invoke
import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal class LoadMessagesByTypeJob(
    private val chatId: String,
    private val type: Message.e_2
) {

    suspend fun execute() {

            MessageUtils.lazyMessageSender.value(chatId, type)
        }


}
