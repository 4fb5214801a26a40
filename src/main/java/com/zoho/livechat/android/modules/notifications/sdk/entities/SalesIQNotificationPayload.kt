/*
 * Four kinds of push payload share one parcel scheme. Each subclass writes its fields in a fixed
 * order, and its CREATOR reads them back in exactly that order. Changing one side without the
 * other shifts every later field. Departments are optional blocks written by writeDepartment as a
 * presence flag followed by id and name, so readers check the flag before reading two strings.
 */
package com.zoho.livechat.android.modules.notifications.sdk.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * What a chat push is about, as notifications.NotificationPayloadBuilder reads it from the push
 * data: a chat message, the end of a chat, a call, or a visitor-history (customer) push. The
 * notification code puts it on the chat activity's intent as the "payload" extra, and the plugin
 * turns it into a map for the app (DeleteRunnable.toPayloadMap).
 */
sealed class SalesIQNotificationPayload : Parcelable {

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /** A chat message push: [title] and [sender] hold the sender's display name, [message] the formatted message text. */
    class Chat(
        val title: String?,
        val uid: String?,
        val newComerId: String?,
        val message: String?,
        val duplicateMessageId: String?,
        val messageId: String?,
        val id: String?,
        val sender: String?,
        val department: Department?
    ) : SalesIQNotificationPayload() {

        /** The department of the chat the message belongs to. */
        class Department(val id: String?, val name: String?)

        /**
         * Writes eight strings followed by the department block; createFromParcel reads them in
         * this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(uid)
            dest.writeString(newComerId)
            dest.writeString(message)
            dest.writeString(duplicateMessageId)
            dest.writeString(messageId)
            dest.writeString(id)
            dest.writeString(sender)
            writeDepartment(dest, department?.id, department?.name, department != null)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Chat> = object : Parcelable.Creator<Chat> {
                override fun createFromParcel(source: Parcel): Chat {
                    val title = source.readString()
                    val uid = source.readString()
                    val newComerId = source.readString()
                    val message = source.readString()
                    val duplicateMessageId = source.readString()
                    val messageId = source.readString()
                    val id = source.readString()
                    val sender = source.readString()
                    // A nonzero flag means two strings follow. Kotlin evaluates arguments left to
                    // right, so the first string becomes id and the second becomes name.
                    val department = if (source.readInt() != 0) Department(source.readString(), source.readString()) else null
                    return Chat(title, uid, newComerId, message, duplicateMessageId, messageId, id, sender, department)
                }

                override fun newArray(size: Int): Array<Chat?> = arrayOfNulls(size)
            }
        }
    }

    /** The push sent when a chat is ended; [visitId] names the chat. */
    class EndChatDetails(
        val message: String?,
        val uid: String?,
        val visitId: String?,
        val title: String?,
        val department: Department?
    ) : SalesIQNotificationPayload() {

        /** The department of the ended chat. */
        class Department(val id: String?, val name: String?)

        /**
         * Same scheme as Chat, but with only four strings, message first, before the department
         * block.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(uid)
            dest.writeString(visitId)
            dest.writeString(title)
            writeDepartment(dest, department?.id, department?.name, department != null)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EndChatDetails> = object : Parcelable.Creator<EndChatDetails> {
                override fun createFromParcel(source: Parcel): EndChatDetails {
                    val message = source.readString()
                    val uid = source.readString()
                    val visitId = source.readString()
                    val title = source.readString()
                    val department = if (source.readInt() != 0) Department(source.readString(), source.readString()) else null
                    return EndChatDetails(message, uid, visitId, title, department)
                }

                override fun newArray(size: Int): Array<EndChatDetails?> = arrayOfNulls(size)
            }
        }
    }

    /** A call push: an incoming call, a missed one, or a cancelled one; [operationId] is the operator's id. */
    class Call(
        val message: String?,
        val operationId: String?,
        val conversationId: String?,
        val title: String?,
        val operation: Operation,
        val department: Department?
    ) : SalesIQNotificationPayload() {

        /** The push's "operation": "invite" is INCOMING, "miss" is MISS, "cancel" is CANCEL. */
        enum class Operation { INCOMING, MISS, CANCEL }

        /** The department of the call's conversation. */
        class Department(val id: String?, val name: String?)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(operationId)
            dest.writeString(conversationId)
            dest.writeString(title)
            /**
             * The operation travels as its constant name. The reader's !! holds because a name is
             * always written, and valueOf throws for any name not in Operation.
             */
            dest.writeString(operation.name)
            writeDepartment(dest, department?.id, department?.name, department != null)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Call> = object : Parcelable.Creator<Call> {
                override fun createFromParcel(source: Parcel): Call {
                    val message = source.readString()
                    val operationId = source.readString()
                    val conversationId = source.readString()
                    val title = source.readString()
                    val operation = Operation.valueOf(source.readString()!!)
                    val department = if (source.readInt() != 0) Department(source.readString(), source.readString()) else null
                    return Call(message, operationId, conversationId, title, operation, department)
                }

                override fun newArray(size: Int): Array<Call?> = arrayOfNulls(size)
            }
        }
    }

    /** A push of the visitor-history or customer groups: a title and message, an image and a link. */
    class VisitorHistory(
        val imgPath: String?,
        val targetLink: String?,
        val title: String?,
        val message: String?
    ) : SalesIQNotificationPayload() {

        /**
         * This kind has no department, so no presence flag follows the four strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imgPath)
            dest.writeString(targetLink)
            dest.writeString(title)
            dest.writeString(message)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VisitorHistory> = object : Parcelable.Creator<VisitorHistory> {
                // Arguments evaluate left to right, so the reads fill imgPath, targetLink, title
                // and message in the order they were written.
                override fun createFromParcel(source: Parcel): VisitorHistory =
                    VisitorHistory(source.readString(), source.readString(), source.readString(), source.readString())

                override fun newArray(size: Int): Array<VisitorHistory?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes 1, then id and name, when present; otherwise only 0. Example: a department with id
     * "5" and no name writes 1, "5", null, while a missing department writes just 0. A present
     * department can still carry null texts.
     */
    protected fun writeDepartment(dest: Parcel, id: String?, name: String?, present: Boolean) {
        dest.writeInt(if (present) 1 else 0)
        if (present) {
            dest.writeString(id)
            dest.writeString(name)
        }
    }
}
