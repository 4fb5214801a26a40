package app.chat.message

import app.messages2.saveMessage
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Hands a single message to the messages repository.
 */
internal class MessagePersister(private val message: Message) {
    suspend fun persist() {
        // The repository is reached through the notifier's lazy value, which is created on first
        // use.
        val notifier = MessageUtils.notifierLazy.value
        notifier.messagesRepository.saveMessage(message)
    }
}
