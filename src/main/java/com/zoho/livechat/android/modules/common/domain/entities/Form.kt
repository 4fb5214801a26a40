/*
 * Models the pre-chat form as Gson reads it, nested as form, message, meta and input card. The
 * companions decide, by acknowledgement key, whether a message belongs to a conversation and
 * whether a form has questions left.
 */
package com.zoho.livechat.android.modules.common.domain.entities

import com.google.gson.annotations.SerializedName

/** A pre-chat form: its title and the messages (questions) it asks. */
data class Form(
    @SerializedName("title") val title: String? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("messages") val messages: List<Message>? = null,
) {
    /** Whether the form is asked inside the conversation or on its own screen. */
    enum class Type { Conversation, Traditional }

    /** One question of the form, asked in the conversation with this acknowledgement key. */
    data class Message(
        @SerializedName("text") val text: String? = null,
        @SerializedName("meta") val meta: Meta? = null,
        @SerializedName("acknowledgement_key") val acknowledgementKey: String? = null,
    ) {
        /**
         * skippable stays false when the JSON leaves it out, since every parameter has a default.
         */
        data class Meta(
            @SerializedName("input_card") val inputCard: InputCard? = null,
            @SerializedName("skippable") val isSkippable: Boolean = false,
            @SerializedName("suggestions") val suggestions: List<String>? = null,
            @SerializedName("field_name") val fieldName: String? = null,
        ) {
            /**
             * Gson matches type by constant name, such as "VisitorEmail"; a value naming no
             * constant leaves type null.
             */
            data class InputCard(
                @SerializedName("type") val type: Type? = null,
                @SerializedName("max_length") val maxLength: Int? = null,
                @SerializedName("placeholder") val placeholder: String? = null,
            ) {
                /** The visitor detail a form field asks for. */
                enum class Type {
                    VisitorName,
                    VisitorEmail,
                    VisitorPhone,
                    Campaign;

                    companion object {
                        /** The key a field is remembered by among the ones already asked. */
                        @JvmStatic
                        fun toKey(type: Type): String = type.name
                    }
                }
            }
        }

        companion object {
            /** Whether the form message belongs to the conversation with this acknowledgement key. */
            @JvmStatic
            fun isFormMessageFor(message: Message?, acknowledgementKey: String?): Boolean =
                message != null && acknowledgementKey != null && message.acknowledgementKey == acknowledgementKey

            /** Whether no form question is left to ask in that conversation. */
            @JvmStatic
            fun isAllMessagesReceived(message: Message?, acknowledgementKey: String?): Boolean =
                !isFormMessageFor(message, acknowledgementKey)
        }
    }

    companion object {
        /**
         * Whether the form has no question left to ask. Only an empty form counts here; the
         * trigger flag and the key do not change that (what else they should weigh is not known).
         */
        @JvmStatic
        fun isAllMessagesReceived(form: Form?, isTriggeredChat: Boolean, acknowledgementKey: String?): Boolean =
            form != null && form.messages.isNullOrEmpty()
    }
}
