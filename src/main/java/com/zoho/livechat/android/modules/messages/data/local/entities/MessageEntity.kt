package com.zoho.livechat.android.modules.messages.data.local.entities

/**
 * One row of the local MESSAGES table. The DAO readers build it column by column in this order
 * (acknowledgement_key ... extras, then the time columns grouped into [Time]); enums, the sender's
 * display name, attachment, meta, responded message, reply target and extras are kept as the
 * strings stored in their columns.
 */
data class MessageEntity(
    val acknowledgementKey: String?,
    val conversationId: String?,
    val chatId: String,
    val rChatId: String?,
    val sequenceId: Long?,
    val messageType: String?,
    val status: Int?,
    val messageId: String,
    val messageUid: String,
    val message: String?,
    val formattedMessage: String?,
    val markdowns: String?,
    val sender: String?,
    val displayName: String?,
    val attachment: String?,
    val meta: String?,
    val respondedMessage: String?,
    val isBot: Boolean,
    val readStatus: Boolean?,
    val isTyping: Boolean?,
    val isEdited: Boolean?,
    val isDeleted: Boolean?,
    val replyTo: String?,
    val timeDifferenceContent: String?,
    val isRightAligned: Boolean,
    val extras: String?,
    val time: Time,
) {
    /** The server_time ... formatted_client_time columns; a NULL time column reads as 0. */
    data class Time(
        val serverTime: Long,
        val clientTime: Long,
        val previousMessageTime: Long,
        val editedTime: Long,
        val deletedTime: Long,
        val formattedClientTime: String?,
    )
}
