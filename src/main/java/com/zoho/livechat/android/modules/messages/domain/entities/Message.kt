/*
 * Models a chat message as an immutable data class whose equality, hashing and copy cover every
 * constructor field, including the nested replyTo Message. Its JSON parts (Meta, Attachment,
 * InfoMessage, RespondedMessage) are mapped through Gson SerializedName keys, while Extras holds
 * device-side data with no such keys. RespondedMessage is a plain class, so two messages compare
 * equal only when they share the same RespondedMessage instance or both hold null. The d_2 and e_2
 * enums carry the checks that decide retry, edit and delete. The companion builds new client
 * messages and swaps attachments through copy, leaving the original message unchanged.
 */
package com.zoho.livechat.android.modules.messages.domain.entities

import app.sender.AttachmentInfo
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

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
        /**
         * Uploading counts as retryable, so a message left mid-upload can be sent again.
         */
        Uploading,
        /**
         * WaitingForWms is neither failed nor retryable in the checks below.
         */
        WaitingForWms,
        Sent,
        /**
         * The only status that isFailed accepts.
         */
        Failure;

        /**
         * JvmStatic lets Java call these as d_2.isFailed(...) without going through Companion.
         */
        companion object {
            /**
             * A null status is not failed.
             */
            @JvmStatic
            fun isFailed(status: d_2?): Boolean = status == Failure

            /** A message can be sent again while it is failed or still stuck in sending. */
            @JvmStatic
            fun isRetryable(status: d_2?): Boolean = status == Failure || status == Sending || status == Uploading
        }
    }

    /** Message type; [stringValue] is the type as it is stored and sent. */
    enum class e_2 {
        /**
         * Only Text and Question are editable; those types plus Image, Video, Audio and File are
         * deletable; every other type, such as Article or Feedback, is neither.
         */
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
        /**
         * Every widget type from here on fails both isEditable and isDeletable.
         */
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
        /**
         * WidgetImage and WidgetVideo are separate from Image and Video, so isDeletable returns
         * false for them.
         */
        WidgetImage,
        WidgetVideo;

        /**
         * Returns the constant's name unchanged, e.g. WidgetStarRating gives "WidgetStarRating",
         * so renaming a constant changes the string that is stored and sent.
         */
        val stringValue: String
            get() = name

        /** Whether the visitor may edit a message of this type once sent (a text). */
        fun isEditable(): Boolean = this == Text || this == Question

        /** Whether the visitor may delete a message of this type for everyone (a text or a file). */
        fun isDeletable(): Boolean = isEditable() || this == Image || this == Video || this == Audio || this == File
    }

    /** Message meta from the server (cards, widgets, article details), read from JSON. */
    data class Meta(
        @SerializedName("display_card") val displayCard: DisplayCard? = null,
        @SerializedName("input_card") val inputCard: InputCard? = null,
        @SerializedName("card_data") val cardData: CardData? = null,
        @SerializedName("hide_input") val hideInput: Boolean? = null,
        @SerializedName("action") val action: String? = null,
        @SerializedName("creator") val creator: User? = null,
        @SerializedName("last_modifier") val lastModifier: User? = null,
        @SerializedName("resource_id") val resourceId: String? = null,
        @SerializedName("resource_title") val resourceTitle: String? = null,
        @SerializedName("resource_type") val resourceType: String? = null,
        @SerializedName("typing_delay") val typingDelay: Long? = null,
        @SerializedName("field_name") val fieldName: String? = null,
        /** Whether a question of the form asked in the conversation may be skipped. */
        @SerializedName("skippable") val isSkippable: Boolean? = null,
    ) {
        /** A card the bot shows: image, links, buttons, a carousel of elements or articles. */
        data class DisplayCard(
            @SerializedName("type") val type: e_2? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("sub_title") val subTitle: String? = null,
            @SerializedName("description") val description: String? = null,
            @SerializedName("image") val image: String? = null,
            @SerializedName("image_position") val imagePosition: a_2? = null,
            @SerializedName("url") val url: String? = null,
            @SerializedName("hide_label") val isHideLabel: Boolean? = null,
            @SerializedName("link_info") val linkInfo: LinkInfo? = null,
            @SerializedName("links") val links: List<Link>? = null,
            @SerializedName("actions") val actions: List<Action>? = null,
            @SerializedName("elements") val elements: List<Element>? = null,
            @SerializedName("phrases") val phrases: List<Phrase>? = null,
            @SerializedName("articles") val articles: List<Any>? = null,
        ) {
            /** How the card's image fits its frame. */
            enum class a_2 { Fit, Fill }

            /**
             * One button of a card or carousel element; every field is optional, and a key missing
             * from the JSON leaves null.
             */
            data class Action(
                @SerializedName("type") val type: String? = null,
                @SerializedName("name") val name: String? = null,
                @SerializedName("label") val label: String? = null,
                @SerializedName("link") val link: String? = null,
                @SerializedName("client_action_name") val clientActionName: String? = null,
            )

            /**
             * One carousel entry, with its own buttons in the same Action shape as the card's.
             */
            data class Element(
                @SerializedName("id") val id: String? = null,
                @SerializedName("title") val title: String? = null,
                @SerializedName("sub_title") val subTitle: String? = null,
                @SerializedName("image") val image: String? = null,
                @SerializedName("actions") val actions: List<Action>? = null,
            )

            /**
             * One suggested phrase, read from its text key.
             */
            data class Phrase(@SerializedName("text") val text: String? = null)

            /**
             * A plain link: its target url and the text shown for it.
             */
            data class Link(
                @SerializedName("url") val url: String? = null,
                @SerializedName("text") val text: String? = null,
            )

            /** Preview of a link in the message. */
            data class LinkInfo(
                @SerializedName("url") val url: String? = null,
                @SerializedName("title") val title: String? = null,
                @SerializedName("provider_name") val providerName: String? = null,
                @SerializedName("provider_url") val providerUrl: String? = null,
                @SerializedName("fav_icon_link") val favIconLink: String? = null,
                @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
            )
        }

        /** The input a widget message asks for (field, options, limits, time slots). */
        data class InputCard(
            @SerializedName("type") val type: String? = null,
            @SerializedName("label") val label: String? = null,
            @SerializedName("select_label") val selectLabel: String? = null,
            @SerializedName("placeholder") val placeholder: String? = null,
            @SerializedName("value") val value: String? = null,
            @SerializedName("values") val values: List<String>? = null,
            @SerializedName("default_value") val defaultValue: String? = null,
            @SerializedName("country_code") val countryCode: String? = null,
            @SerializedName("options") val options: JsonElement? = null,
            @SerializedName("multiple") val isMultiple: Boolean? = null,
            @SerializedName("minimum_selection") val minimumSelection: Int? = null,
            @SerializedName("maximum_selection") val maximumSelection: Int? = null,
            @SerializedName("minimum_limit") val minimumLimit: Int? = null,
            @SerializedName("maximum_limit") val maximumLimit: Int? = null,
            @SerializedName("level") val level: Int = 0,
            @SerializedName("error") val error: List<String>? = null,
            @SerializedName("time_zone") val isTimeZone: Boolean? = null,
            @SerializedName("slots") val timeSlots: JsonElement? = null,
            /** A range calendar's limits ("+n"/"-n" days from today, or epoch ms) and whether it asks for times. */
            @SerializedName("from") val from: String? = null,
            @SerializedName("to") val to: String? = null,
            @SerializedName("time") val time: Boolean? = null,
        )

        /**
         * Wraps the card's value object, so the image and coordinates sit one level down under
         * card_data.value; the coordinates are kept as strings, not numbers.
         */
        data class CardData(@SerializedName("value") val value: Value? = null) {
            /**
             * The card's image; a location card also carries the place's coordinates ("lat" and
             * "lon", the keys the SDK's place suggestions use).
             */
            data class Value(
                @SerializedName("image") val image: String? = null,
                @SerializedName("lat") val latitude: String? = null,
                @SerializedName("lon") val longitude: String? = null,
            )
        }
    }

    /** The file, image, media or feedback a message carries. */
    data class Attachment(
        @SerializedName("content_type") val contentType: String? = null,
        @SerializedName("mime_type") val mimeType: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("file_name") val fileName: String? = null,
        @SerializedName("size") val size: Long = 0L,
        @SerializedName("url") val url: String? = null,
        @SerializedName("blur_image") val blurImage: String? = null,
        @SerializedName("client_id") val clientId: String? = null,
        @SerializedName("local_path") val localPath: String? = null,
        @SerializedName("dimensions") val dimensions: Dimension? = null,
        @SerializedName("rating") val rating: Int? = null,
        @SerializedName("ratingmessage") val ratingMessage: String? = null,
        @SerializedName("feedback_time") var feedbackTime: Long? = null,
    ) {
        /**
         * Width and height have no defaults, so Kotlin callers must give both.
         */
        data class Dimension(
            @SerializedName("width") val width: Int,
            @SerializedName("height") val height: Int,
        )
    }

    /** Device-side details of a message: its local file, media duration and chaining. */
    data class Extras @JvmOverloads constructor(
        val localFilePath: String? = null,
        val fileName: String? = null,
        val localFileSize: Long = 0L,
        val mediaDuration: Long = 0L,
        val mediaDurationText: String? = null,
        val nextShowMessageIds: List<String>? = null,
        val chainedMessageIds: List<String>? = null,
        val isTriggerChatInvite: Boolean? = null,
        val isMediaMetadataFailed: Boolean = false,
        val attachmentType: app.attachments.AttachmentType? = null,
    )

    /**
     * The reply given to a widget message, beside the text its row shows: the id of the option
     * or suggestion chosen, and the value the answer stands for (the chosen items or values as
     * JSON, a password).
     */
    class RespondedMessage @JvmOverloads constructor(
        @SerializedName("id") val id: String? = null,
        @SerializedName("value") val value: String? = null,
    ) {
        /** One chosen option: its value and the label shown. */
        data class Value(
            @SerializedName("value") val value: String?,
            @SerializedName("label") val label: String?,
        ) {
            /**
             * getLabels maps each value to its label in order, keeps null labels and returns null
             * for a null list, e.g. [("1", "Red"), ("2", null)] gives ["Red", null].
             */
            companion object {
                /** The labels of the given values, in order. */
                @JvmStatic
                fun getLabels(values: List<Value>?): List<String?>? = values?.map { it.label }
            }
        }
    }

    /** The event an info message (transfer, join, end, call ...) reports. */
    data class InfoMessage(
        @SerializedName("mode") val mode: String? = null,
        @SerializedName("operation") val operation: Operation? = null,
        @SerializedName("operation_user") val operationUser: User? = null,
        @SerializedName("user_list") val userList: User? = null,
        @SerializedName("transfer_to") val transferTo: User? = null,
        @SerializedName("transfer_message") val transferMessage: String? = null,
        @SerializedName("transfer_message_if_conf_enabled") val transferMessageIfConfEnabled: String? = null,
        @SerializedName("start_url") val startUrl: String? = null,
        @SerializedName("join_url") val joinUrl: String? = null,
        @SerializedName("media") val media: Media? = null,
    ) {
        /**
         * The media part of an info message: its type, the user who acted, the visitor's access
         * and the duration, which is kept as a string.
         */
        data class Media(
            @SerializedName("type") val type: Type? = null,
            @SerializedName("operation_user") val operationUser: User? = null,
            @SerializedName("visitor_access") val visitorAccess: String? = null,
            @SerializedName("duration") val duration: String? = null,
        ) {
            /**
             * A screen-share request has its own type, apart from ScreenShare.
             */
            enum class Type { Audio, Video, ScreenShare, ScreenShareRequest }
        }

        /**
         * The call outcomes are split into separate constants for reject, cancel, missed and end,
         * so a check for one does not match another.
         */
        enum class Operation {
            ScreenShareRequest,
            ScreenShareJoinRequest,
            CallReject,
            CallCancel,
            CallMissed,
            CallEnd,
            ConvertChat,
            MonitorConversationJoin,
            MonitorJoin,
            MonitorEnd,
        }

        /** [value] is the mode as the server names it (matched ignoring case and underscores). */
        enum class Mode {
            /**
             * Some events have two separately named constants, e.g. MissedChat and ChatMissed, so
             * a check for one does not match the other.
             */
            AddSupportRepresentative,
            AcceptTransfer,
            AcceptForward,
            ForwardSupport,
            JoinSupport,
            ReOpen,
            EndChat,
            ChatClosed,
            MissedChat,
            ChatMissed,
            BotTransferMissed,
            ChatMonitorJoin,
            Transfer,
            Invite,
            Media;

            /**
             * Returns the name unchanged, e.g. EndChat gives "EndChat".
             */
            val value: String
                get() = name
        }
    }

    /**
     * A person named in meta or info messages: the creator, last modifier, operation user, user
     * list or transfer target.
     */
    data class User(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
    )

    /**
     * a turns the Long id into the same string for id and uniqueID, e.g. 1700 gives "1700" for
     * both. It sets isBot to false and sets senderName, displayName, rChatId, formJson and
     * contentResId to null, leaving every other field at its default. Only addAttachment is
     * JvmStatic, so Java reaches a through Message.Companion. addAttachment copies the message, so
     * a null attachment removes it and the original stays unchanged; the copy is shallow, so
     * nested objects such as extras and meta are shared.
     */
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
