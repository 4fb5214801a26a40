/*
 * Holds the leave-message result; conversationStarted stays private and is read only through
 * isConversationStarted, while chatId may be null.
 */
package com.zoho.livechat.android.modules.conversations.domain.entities

/**
 * The server's answer to a question left as a missed conversation: the chat it was stored under
 * and whether a conversation was started for it.
 */
data class LeaveMessageResponse(
    val chatId: String?,
    private val conversationStarted: Boolean,
) {
    fun isConversationStarted(): Boolean = conversationStarted
}
