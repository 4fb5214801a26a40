/*
 * Maps between stored message rows and the chat's Message objects in both directions, with JSON
 * columns read and written through the caller's Gson. toMessage restores the e_2 entry by matching
 * its stringValue and the d_2 entry by its stored ordinal; toEntity writes them back the same way,
 * so a row written by toEntity reads back with the same type and status. An info message is
 * written with type "info" and its info part in the meta column, and toMessage reads that column
 * back as infoMessage only for that type. toEntity also marks a row right-aligned when its sender
 * equals a non-empty visitor id, even if the message itself is not.
 */
package app.messages

import android.content.Context
import app.sender.AttachmentInfo
import com.google.gson.Gson
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Turns message rows into the chat's messages: the JSON columns (display name, attachment, meta,
 * responded message, reply target, extras) are read with the given Gson, the type from its stored
 * name and the status from its stored position.
 */
object MessageMapper {

    /**
     * The message of [entity]; [canShowSenderName] and [canShowSenderAvatar] are the view's choice,
     * which the row does not hold. An unknown type reads as text, an unknown status as sent.
     */
    @JvmStatic
    fun toMessage(
        entity: MessageEntity,
        context: Context,
        gson: Gson,
        canShowSenderName: Boolean = false,
        canShowSenderAvatar: Boolean = false
    ): Message {
        // Gson returns null for a null column, so a row without a display name gives null for both
        // displayName and senderName below.
        val displayName = gson.fromJson(entity.displayName, AttachmentInfo::class.java)
        // contentResId and formJson are always null here, because the row has no column for them.
        // The type falls back to Text when no entry's stringValue equals the stored string. The
        // status uses the stored number as a position in d_2's entries, so a negative number or
        // one past the last entry falls back to Sent, as does a null. replyTo is parsed as a whole
        // Message from its JSON. A null isTyping reads as false.
        return Message(
            acknowledgementKey = entity.acknowledgementKey,
            conversationId = entity.conversationId,
            chatId = entity.chatId,
            messageType = Message.e_2.entries.firstOrNull { it.stringValue == entity.messageType } ?: Message.e_2.Text,
            status = entity.status?.let { Message.d_2.entries.getOrNull(it) } ?: Message.d_2.Sent,
            id = entity.messageId,
            uniqueID = entity.messageUid,
            contentResId = null,
            content = entity.message,
            formJson = null,
            clientTime = entity.time.clientTime,
            serverTime = entity.time.serverTime,
            sender = entity.sender,
            senderName = displayName?.text,
            displayName = displayName,
            rChatId = entity.rChatId,
            attachment = gson.fromJson(entity.attachment, Message.Attachment::class.java),
            meta = gson.fromJson(entity.meta, Message.Meta::class.java),
            respondedMessage = gson.fromJson(entity.respondedMessage, Message.RespondedMessage::class.java),
            isBot = entity.isBot,
            replyTo = gson.fromJson(entity.replyTo, Message::class.java),
            extras = gson.fromJson(entity.extras, Message.Extras::class.java),
            isRead = entity.readStatus,
            isEdited = entity.isEdited,
            isDeleted = entity.isDeleted,
            previousMessageTime = entity.time.previousMessageTime,
            editedTime = entity.time.editedTime,
            deletedTime = entity.time.deletedTime,
            sequenceId = entity.sequenceId,
            formattedClientTime = entity.time.formattedClientTime,
            timeDifferenceContent = entity.timeDifferenceContent,
            isTyping = entity.isTyping == true,
            isRightAligned = entity.isRightAligned,
            canShowSenderName = canShowSenderName,
            canShowSenderAvatar = canShowSenderAvatar,
            // An info message (a join, transfer or end: type "info") keeps its info part as meta.
            infoMessage = if (entity.messageType == INFO_TYPE) gson.fromJson(entity.meta, Message.InfoMessage::class.java) else null,
        )
    }

    /** The type under which an info message is stored and sent. */
    private const val INFO_TYPE = "info"

    /** The messages of [entities], in their order. */
    @JvmStatic
    fun toMessages(entities: List<MessageEntity>, context: Context, gson: Gson): List<Message> =
        entities.map { toMessage(it, context, gson) }

    /**
     * The row of [message], the reverse of [toMessage]: the JSON parts are stored with [gson], and
     * a message whose sender is the visitor ([visitorId]) is shown on the right.
     */
    @JvmStatic
    fun toEntity(message: Message, gson: Gson, visitorId: String): MessageEntity =
        MessageEntity(
            acknowledgementKey = message.acknowledgementKey,
            conversationId = message.conversationId,
            chatId = message.chatId,
            rChatId = message.rChatId,
            sequenceId = message.sequenceId,
            messageType = if (message.infoMessage != null) INFO_TYPE else message.messageType.stringValue,
            status = message.status.ordinal,
            messageId = message.id,
            messageUid = message.uniqueID,
            message = message.content,
            formattedMessage = null,
            markdowns = null,
            sender = message.sender,
            displayName = message.displayName?.let { gson.toJson(it) },
            attachment = message.attachment?.let { gson.toJson(it) },
            meta = (message.infoMessage ?: message.meta)?.let { gson.toJson(it) },
            respondedMessage = message.respondedMessage?.let { gson.toJson(it) },
            isBot = message.isBot,
            readStatus = message.isRead,
            isTyping = message.isTyping,
            isEdited = message.isEdited,
            isDeleted = message.isDeleted,
            replyTo = message.replyTo?.let { gson.toJson(it) },
            timeDifferenceContent = message.timeDifferenceContent,
            isRightAligned = message.isRightAligned || (visitorId.isNotEmpty() && message.sender == visitorId),
            extras = message.extras?.let { gson.toJson(it) },
            time = MessageEntity.Time(
                message.serverTime, message.clientTime, message.previousMessageTime, message.editedTime,
                message.deletedTime, message.formattedClientTime
            ),
        )
}
