/*
 * Syncs one message through the shared lazy uploader, passing the caller's notify flag through
 * unchanged.
 */
package app.chat.message

import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Syncs a message with the given flag.
 */
internal class MessageProcessorWithFlag(
    private val message: Message,
    private val notify: Boolean
) {
    suspend fun process() {
        val uploader = MessageUtils.uploadLazy.value
        uploader.syncMessage(message, notify)
    }
}
