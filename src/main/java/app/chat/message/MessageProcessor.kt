package app.chat.message

import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Syncs a message with the flag off and returns the sync result.
 */
internal class MessageProcessor(private val message: Message) {
    suspend fun process(): Any? {
        val uploader = MessageUtils.uploadLazy.value
        // Passes false as the flag and returns the repository result as is.
        return uploader.syncMessage(message, false)
    }
}
