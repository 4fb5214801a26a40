package com.zoho.livechat.android.modules.messages.domain.entities

import app.sender.AttachmentInfo

/**
 * A chat message as the chat screen, the message store and the sync code see it.
 *
 * The constructor order is the one that the callers' positional calls use (MessageUtils'
 * createMessage): ids, type and status first, then text, times, sender, and the optional parts
 * with their defaults.
 */
data class Message(
    val acknowledgementKey: String?,
    val conversationId: String?,
    val chatId: String,
    val messageType: e_2,
    val status: d_2,
    val id: String,
    val uniqueID: String,
    val contentResId: Int?,
    val content: String?,
    val formJson: String?,
    val clientTime: Long,
    val serverTime: Long,
    val sender: String?,
    val senderName: String?,
    val displayName: AttachmentInfo?,
    val messageTime: Long? = null,
    val rChatId: String?,
    val attachment: Attachment? = null,
    val meta: Meta? = null,
    val respondedMessage: RespondedMessage? = null,
    val isBot: Boolean,
    val replyTo: Message? = null,
    val extras: Extras? = null,
    val infoMessage: InfoMessage? = null,
    val isRead: Boolean? = null,
    val isEdited: Boolean? = null,
    val isDeleted: Boolean? = null,
    val comment: String? = null,
    val previousMessageTime: Long = 0L,
    val editedTime: Long = 0L,
    val deletedTime: Long = 0L,
    val sequenceId: Long? = null,
    val formattedClientTime: String? = null,
    val timeDifferenceContent: String? = null,
    val ratingResponse: String? = null,
    val consecutiveDeletedCount: Int? = null,
    val isTyping: Boolean = false,
    val isRightAligned: Boolean = false,
    val isLastMessage: Boolean = false,
    val canShowSenderName: Boolean = false,
    val canShowSenderAvatar: Boolean = false,
    val lastSyncTime: Long? = null,
) {

    /** Whether a comment was sent along with the message (file messages carry one). */
    val hasComment: Boolean
        get() = !comment.isNullOrEmpty()

    /** A message sent as one of several chained messages; its extras list the whole chain. */
    fun isChainedMessage(): Boolean = !extras?.chainedMessageIds.isNullOrEmpty()

    /** Path of the attachment's local copy, if it was downloaded or sent from this device. */
    fun getLocalFilePath(): String? = extras?.localFilePath

    /** Message status. */
    enum class d_2 {
        Sending,
        Uploading,
        WaitingForWms,
        Sent,
        Failure;

        companion object {
            @JvmStatic
            fun isFailed(status: d_2?): Boolean = status == Failure

            /** A message can be sent again while it is failed or still stuck in sending. */
            @JvmStatic
            fun isRetryable(status: d_2?): Boolean = status == Failure || status == Sending || status == Uploading
        }
    }

    /** Message type; [stringValue] is the type as it is stored and sent. */
    enum class e_2 {
        Text,
        Question,
        Image,
        Video,
        Audio,
        File,
        Article,
        Feedback,
        LoadMore,
        InlineForm,
        RequestLog,
        Skip,
        WidgetSuggestions,
        WidgetSingleSelection,
        WidgetMultiSelect,
        WidgetSlider,
        WidgetRangeSlider,
        WidgetTimeslots,
        WidgetRangeCalendar,
        WidgetStarRating,
        WidgetInputName,
        WidgetInputEmail,
        WidgetInputTelephone,
        WidgetInputDropdown,
        WidgetFileUpload,
        WidgetImage,
        WidgetVideo;

        val stringValue: String
            get() = name
    }

    class Meta {
        class DisplayCard {
            class Action
            class Element
            class Phrase
        }

        class InputCard
        class CardData
    }

    class Attachment
    class Extras {
        val chainedMessageIds: List<String>? = null
        val localFilePath: String? = null
    }

    class RespondedMessage {
        class Value
    }

    class InfoMessage {
        class Media
        enum class Operation
        enum class Mode
    }

    class User

    companion object {
        /** Builds a message whose id and unique id are both the given client id. */
        fun a(
            acknowledgementKey: String?,
            conversationId: String?,
            chatId: String,
            messageType: e_2,
            status: d_2,
            id: Long,
            content: String?,
            sender: String?,
            clientTime: Long,
            serverTime: Long,
            attachment: Attachment?,
            extras: Extras?,
            meta: Meta?,
            respondedMessage: RespondedMessage?,
        ): Message = Message(
            acknowledgementKey = acknowledgementKey,
            conversationId = conversationId,
            chatId = chatId,
            messageType = messageType,
            status = status,
            id = id.toString(),
            uniqueID = id.toString(),
            contentResId = null,
            content = content,
            formJson = null,
            clientTime = clientTime,
            serverTime = serverTime,
            sender = sender,
            senderName = null,
            displayName = null,
            rChatId = null,
            attachment = attachment,
            meta = meta,
            respondedMessage = respondedMessage,
            isBot = false,
            extras = extras,
        )

        /** The message with the attachment put in place of its own. */
        @JvmStatic
        fun addAttachment(message: Message, attachment: Attachment?): Message = message.copy(attachment = attachment)
    }
}
