/*
 * Models a server trigger together with its parameters. Params, Attender and Message are
 * Parcelable and write their parts inline, each optional part preceded by an int flag: 1 means the
 * fields follow, 0 means they are absent. The matching creators read the same flags in the same
 * order. Both sides must change together, or every later value is misread.
 */
package com.zoho.livechat.android.modules.triggers.domain.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A trigger set up on the server for a visitor action: what it does ([action], read as [type])
 * and its parameters, such as the attender a chat it starts is waiting for.
 */
data class Trigger(
    val action: String?,
    val params: Params?,
) {
    /** The kind of trigger [action] names; null for an action this SDK does not know. */
    val type: Type?
        get() = Type.entries.firstOrNull { it.key == action }

    /** What a trigger does: invite the visitor to a chat, or call the app's JS API. */
    enum class Type(val key: String) {
        /**
         * Keys are matched exactly against action; for example, "invoke_js_api" gives InvokeJSApi,
         * while a null action or a different spelling gives no type.
         */
        SendChatInvite("send_chat_invite"),
        InvokeJSApi("invoke_js_api"),
    }

    /**
     * The parameters of a trigger: the attender, and the values its parcel form carries in this
     * order (TriggerParamsCreator reads them back): a text, a list of texts, the messages the
     * trigger posts and three more texts. No caller reads any but the attender, so they keep the
     * creator's order and no more meaning.
     */
    data class Params @JvmOverloads constructor(
        val attender: Attender?,
        val text: String? = null,
        val texts: List<String>? = null,
        val messages: List<Message>? = null,
        val secondText: String? = null,
        val thirdText: String? = null,
        val fourthText: String? = null,
    ) : Parcelable {

        /**
         * Zero tells Android the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The attender's fields are written inline after its flag rather than as a nested
            // parcelable, so the reader must read Attender's three values directly.
            dest.writeInt(if (attender != null) 1 else 0)
            attender?.writeToParcel(dest, flags)
            dest.writeString(text)
            // Parcel writes a null list as a length of -1, so a null texts list stays distinct
            // from an empty one.
            dest.writeStringList(texts)
            // Messages are written as a flag, then the count, then each message inline; two
            // messages write 1, 2 and then the fields of each in turn.
            dest.writeInt(if (messages != null) 1 else 0)
            if (messages != null) {
                dest.writeInt(messages.size)
                messages.forEach { it.writeToParcel(dest, flags) }
            }
            dest.writeString(secondText)
            dest.writeString(thirdText)
            dest.writeString(fourthText)
        }

        /** The bot or operator that a chat started by the trigger is waiting for. */
        data class Attender(
            val id: String?,
            val displayName: String?,
            val isBot: Boolean,
        ) : Parcelable {

            override fun describeContents(): Int = 0

            /**
             * isBot travels as 1 or 0, and the reader treats any nonzero value as true.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(displayName)
                dest.writeInt(if (isBot) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Attender> {
                    override fun createFromParcel(source: Parcel) =
                        Attender(source.readString(), source.readString(), source.readInt() != 0)

                    override fun newArray(size: Int) = arrayOfNulls<Attender>(size)
                }
            }
        }

        /** A message the trigger posts: its text and meta (a handoff and an input card). */
        data class Message(
            val text: String?,
            val meta: Meta?,
        ) : Parcelable {

            override fun describeContents(): Int = 0

            /**
             * Both part flags are written even when meta is null, because the creator always reads
             * them; a message without meta writes its text followed by 0, 0, 0.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(text)
                dest.writeInt(if (meta != null) 1 else 0)
                meta?.handoffConfig.writeTo(dest)
                meta?.inputCard.writeTo(dest)
            }

            /**
             * Writes 1 followed by the fields, or 0 alone for null; nested parts get flags 0
             * instead of the caller's flags.
             */
            private fun Parcelable?.writeTo(dest: Parcel) {
                dest.writeInt(if (this != null) 1 else 0)
                this?.writeToParcel(dest, 0)
            }

            /** The meta of a trigger's message. */
            data class Meta(
                val handoffConfig: HandoffConfig?,
                val inputCard: InputCard?,
            ) {
                /** Three texts (HandoffConfigCreator reads them in this order). */
                data class HandoffConfig(
                    val first: String?,
                    val second: String?,
                    val third: String?,
                ) : Parcelable {
                    override fun describeContents(): Int = 0

                    /**
                     * The three texts are written in declaration order.
                     */
                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeString(first)
                        dest.writeString(second)
                        dest.writeString(third)
                    }

                    companion object {
                        @JvmField
                        val CREATOR = HandoffConfigCreator()
                    }
                }

                /** The input card of the message: its type, placeholder and maximum length, as texts. */
                data class InputCard(
                    val type: String?,
                    val placeholder: String?,
                    val maxLength: String?,
                ) : Parcelable {
                    override fun describeContents(): Int = 0

                    /**
                     * maxLength stays a text here and is never parsed as a number.
                     */
                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeString(type)
                        dest.writeString(placeholder)
                        dest.writeString(maxLength)
                    }

                    companion object {
                        @JvmField
                        val CREATOR = InputCardCreator()
                    }
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Message> {
                    override fun createFromParcel(source: Parcel): Message {
                        val text = source.readString()
                        // The meta flag is read first, but both part flags are read whichever way
                        // it falls, matching the writer.
                        val hasMeta = source.readInt() != 0
                        val handoff = if (source.readInt() != 0) Meta.HandoffConfig.CREATOR.createFromParcel(source) as Meta.HandoffConfig else null
                        val inputCard = if (source.readInt() != 0) Meta.InputCard.CREATOR.createFromParcel(source) as Meta.InputCard else null
                        // A meta whose parts are both absent comes back as Meta(null, null), not
                        // null; the separate meta flag keeps the two cases apart.
                        return Message(text, if (hasMeta) Meta(handoff, inputCard) else null)
                    }

                    override fun newArray(size: Int) = arrayOfNulls<Message>(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = TriggerParamsCreator()
        }
    }
}
