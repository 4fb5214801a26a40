package mappers

import com.google.gson.Gson
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Turns a chat message into its stored row (the inverse of app.messages.MessageMapper): the
 * display name, attachment, meta, responded message, reply target and extras become JSON with the
 * given Gson, the type its stored name and the status its position.
 */
object MessageJsonMapper {

    /**
     * The row of [message]. A message from the visitor ([visitorId], or any "$" id) is shown on the
     * right.
     */
    @JvmStatic
    fun toEntity(message: Message, gson: Gson, visitorId: String): MessageEntity =
        MessageEntity(
            acknowledgementKey = message.acknowledgementKey,
            conversationId = message.conversationId,
            chatId = message.chatId,
            rChatId = message.rChatId,
            sequenceId = message.sequenceId,
            messageType = message.messageType.stringValue,
            status = message.status.ordinal,
            messageId = message.id,
            messageUid = message.uniqueID,
            message = message.content,
            formattedMessage = null,
            markdowns = null,
            sender = message.sender,
            displayName = message.displayName?.let { gson.toJson(it) },
            attachment = message.attachment?.let { gson.toJson(it) },
            meta = message.meta?.let { gson.toJson(it) },
            respondedMessage = message.respondedMessage?.let { gson.toJson(it) },
            isBot = message.isBot,
            readStatus = message.isRead,
            isTyping = message.isTyping,
            isEdited = message.isEdited,
            isDeleted = message.isDeleted,
            replyTo = message.replyTo?.let { gson.toJson(it) },
            timeDifferenceContent = message.timeDifferenceContent,
            isRightAligned = message.isRightAligned ||
                (message.sender != null && (message.sender == visitorId || message.sender.startsWith("$"))),
            extras = message.extras?.let { gson.toJson(it) },
            time = MessageEntity.Time(
                message.serverTime,
                message.clientTime,
                message.previousMessageTime,
                message.editedTime,
                message.deletedTime,
                message.formattedClientTime
            )
        )
}
