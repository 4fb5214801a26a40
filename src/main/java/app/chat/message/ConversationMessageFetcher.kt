/*
 * Requests a conversation's messages through the shared, lazily created validator, passing the
 * constructor's ids, the deleted flag and a bottom scroll target.
 */
package app.chat.message

import app.messages.wrappers.ScrollTarget as MessageScrollTarget
import app.messages.wrappers.invoke

/**
 * Fetches messages for a conversation, scrolled to the bottom.
 */
internal class ConversationMessageFetcher(
    private val conversationId: String,
    private val chatId: String,
    private val messageId: String,
    private val senderId: String,
    private val includeDeleted: Boolean
) {
    suspend fun fetch() {
        val messageValidator = MessageUtils.messageValidatorLazy.value
        // The three nulls and the trailing true are fixed here and passed unchanged on every call.
        messageValidator(
            conversationId, chatId, messageId, senderId, null, null, null,
            includeDeleted, MessageScrollTarget.Bottom, true
        )
    }
}
