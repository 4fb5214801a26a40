/*
 * Loads a chat's first Question-type message by reading only the first list that the use case's
 * message flow emits.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class FirstQuestionLoader(
    private val viewModel: ChatViewModel,
    private val chatId: String?,
) : suspend (CoroutineScope) -> Message? {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope): Message? {
        val questionResult = viewModel.getMessagesUseCase
            .fetchMessage(null, chatId, Message.e_2.Question)
        val questions = questionResult.data as Flow<List<Message>>? ?: return null
        // Only the first emission is read, and a null data payload, a flow that completes without
        // emitting, or an empty list all give null.
        val messages = questions.firstOrNull()
        return messages
            ?.takeIf { it.isNotEmpty() }
            ?.first()
    }
}
