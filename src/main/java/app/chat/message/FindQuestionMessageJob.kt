/*
 * Finds the first question-type message of a chat from one snapshot of the fetched message flow.
 */
package app.chat.message

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

internal class FindQuestionMessageJob(private val chatId: String) {

    suspend fun execute(): Message? {
        val question: Flow<List<Message>> =
            MessageUtils.questionFinder.value.fetchMessage( chatId,null,
                Message.e_2.Question).data
                ?: return null

        // Only the first emitted list is read; an empty or absent list yields null.
        val messages: List<Message>? = question.firstOrNull()
        return messages?.takeIf { it.isNotEmpty() }?.firstOrNull()
    }

}
