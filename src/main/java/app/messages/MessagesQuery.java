/*
 * Runs a stored Room query against the dao's database and turns each row of the resulting cursor
 * into a MessageEntity, returning them all in an ArrayList. Column positions are looked up by name
 * once, before any row is read, and every row is then read through those positions. Nullable text
 * and numeric columns become Java null on SQL NULL; read_status, is_typing, is_edited and
 * is_deleted become three-state Booleans, while is_bot and is_right_aligned become plain booleans.
 * The cursor is closed and the query released in a finally block whether reading succeeds or
 * throws, and a released RoomSQLiteQuery goes back to Room's shared pool, so one instance's call
 * should not be run twice.
 */
package app.messages;

import android.database.Cursor;

import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase_Impl;
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Holds the dao and query until call runs; nothing touches the database at construction time, and
 * the raw Callable returns the list typed as Object.
 */
public final class MessagesQuery implements Callable {
    /**
     * Only its database field is used, as the target of the query.
     */
    public final MessageDao dao;
    /**
     * Owned by this object once passed in, because call releases it when finished.
     */
    public final RoomSQLiteQuery query;

    public MessagesQuery(MessageDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        MobilistenDatabase_Impl database = this.dao.database;
        RoomSQLiteQuery roomQuery = this.query;
        // The cursor comes from passing the database and the query together; everything below
        // reads from it and the finally block closes it.
        Cursor cursor = com.bumptech.glide.d_2.I(database, roomQuery);
        try {
            // Each lookup runs once, outside the loop, and the int it yields is used as the column
            // position for every row, so these names must match the columns the query selects.
            int acknowledgementKeyIndex = com.bumptech.glide.c_2.j(cursor, "acknowledgement_key");
            int conversationIdIndex = com.bumptech.glide.c_2.j(cursor, "conversation_id");
            int chatIdIndex = com.bumptech.glide.c_2.j(cursor, "chat_id");
            int rChatIdIndex = com.bumptech.glide.c_2.j(cursor, "r_chat_id");
            int sequenceIdIndex = com.bumptech.glide.c_2.j(cursor, "sequence_id");
            int messageTypeIndex = com.bumptech.glide.c_2.j(cursor, "message_type");
            int statusIndex = com.bumptech.glide.c_2.j(cursor, "status");
            int messageIdIndex = com.bumptech.glide.c_2.j(cursor, "message_id");
            int messageUidIndex = com.bumptech.glide.c_2.j(cursor, "message_uid");
            int messageIndex = com.bumptech.glide.c_2.j(cursor, "message");
            int formattedMessageIndex = com.bumptech.glide.c_2.j(cursor, "formatted_message");
            int markdownsIndex = com.bumptech.glide.c_2.j(cursor, "markdowns");
            int senderIndex = com.bumptech.glide.c_2.j(cursor, "sender");
            int displayNameIndex = com.bumptech.glide.c_2.j(cursor, "display_name");
            int attachmentIndex = com.bumptech.glide.c_2.j(cursor, "attachment");
            int metaIndex = com.bumptech.glide.c_2.j(cursor, "meta");
            int respondedMessageIndex = com.bumptech.glide.c_2.j(cursor, "responded_message");
            int isBotIndex = com.bumptech.glide.c_2.j(cursor, "is_bot");
            int readStatusIndex = com.bumptech.glide.c_2.j(cursor, "read_status");
            int isTypingIndex = com.bumptech.glide.c_2.j(cursor, "is_typing");
            int isEditedIndex = com.bumptech.glide.c_2.j(cursor, "is_edited");
            int isDeletedIndex = com.bumptech.glide.c_2.j(cursor, "is_deleted");
            int replyToIndex = com.bumptech.glide.c_2.j(cursor, "reply_to");
            int timeDifferenceContentIndex = com.bumptech.glide.c_2.j(cursor, "time_difference_content");
            int isRightAlignedIndex = com.bumptech.glide.c_2.j(cursor, "is_right_aligned");
            int extrasIndex = com.bumptech.glide.c_2.j(cursor, "extras");
            int serverTimeIndex = com.bumptech.glide.c_2.j(cursor, "server_time");
            int clientTimeIndex = com.bumptech.glide.c_2.j(cursor, "client_time");
            int previousMessageTimeIndex = com.bumptech.glide.c_2.j(cursor, "previous_message_time");
            int editedTimeIndex = com.bumptech.glide.c_2.j(cursor, "edited_time");
            int deletedTimeIndex = com.bumptech.glide.c_2.j(cursor, "deleted_time");
            int formattedClientTimeIndex = com.bumptech.glide.c_2.j(cursor, "formatted_client_time");
            // Presized to the row count so the list does not grow while rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so an empty result skips the loop and
            // returns an empty list rather than null.
            while (cursor.moveToNext()) {
                String acknowledgementKey = cursor.isNull(acknowledgementKeyIndex) ? null : cursor.getString(acknowledgementKeyIndex);
                String conversationId = cursor.isNull(conversationIdIndex) ? null : cursor.getString(conversationIdIndex);
                // chat_id, message_id and message_uid are read without an isNull check, unlike
                // their neighbours, so the mapping treats them as always present.
                String chatId = cursor.getString(chatIdIndex);
                String rChatId = cursor.isNull(rChatIdIndex) ? null : cursor.getString(rChatIdIndex);
                // Boxed so a NULL sequence_id stays distinct from a stored 0.
                Long sequenceId = cursor.isNull(sequenceIdIndex) ? null : Long.valueOf(cursor.getLong(sequenceIdIndex));
                String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
                Integer status = cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex));
                String messageId = cursor.getString(messageIdIndex);
                String messageUid = cursor.getString(messageUidIndex);
                String message = cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
                String formattedMessage = cursor.isNull(formattedMessageIndex) ? null : cursor.getString(formattedMessageIndex);
                String markdowns = cursor.isNull(markdownsIndex) ? null : cursor.getString(markdownsIndex);
                String sender = cursor.isNull(senderIndex) ? null : cursor.getString(senderIndex);
                String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                String attachment = cursor.isNull(attachmentIndex) ? null : cursor.getString(attachmentIndex);
                String meta = cursor.isNull(metaIndex) ? null : cursor.getString(metaIndex);
                String respondedMessage = cursor.isNull(respondedMessageIndex) ? null : cursor.getString(respondedMessageIndex);
                // Any nonzero value counts as true, so 1 and 2 both give true and only 0 gives
                // false.
                boolean isBot = cursor.getInt(isBotIndex) != 0;
                // Nullable integer columns are mapped to nullable booleans
                Integer readStatusValue = cursor.isNull(readStatusIndex) ? null : Integer.valueOf(cursor.getInt(readStatusIndex));
                Boolean readStatus;
                // Three-way mapping: NULL gives null, 0 gives false, and any other value, such as
                // 5, gives true.
                if (readStatusValue == null) {
                    readStatus = null;
                } else {
                    readStatus = Boolean.valueOf(readStatusValue.intValue() != 0);
                }
                // Same three-way mapping as read_status, keeping an unknown typing state apart
                // from false.
                Integer isTypingValue = cursor.isNull(isTypingIndex) ? null : Integer.valueOf(cursor.getInt(isTypingIndex));
                Boolean isTyping;
                if (isTypingValue == null) {
                    isTyping = null;
                } else {
                    isTyping = Boolean.valueOf(isTypingValue.intValue() != 0);
                }
                // Edited and deleted flags follow the same NULL, zero or nonzero rule.
                Integer isEditedValue = cursor.isNull(isEditedIndex) ? null : Integer.valueOf(cursor.getInt(isEditedIndex));
                Boolean isEdited;
                if (isEditedValue == null) {
                    isEdited = null;
                } else {
                    isEdited = Boolean.valueOf(isEditedValue.intValue() != 0);
                }
                Integer isDeletedValue = cursor.isNull(isDeletedIndex) ? null : Integer.valueOf(cursor.getInt(isDeletedIndex));
                Boolean isDeleted;
                if (isDeletedValue == null) {
                    isDeleted = null;
                } else {
                    isDeleted = Boolean.valueOf(isDeletedValue.intValue() != 0);
                }
                String replyTo = cursor.isNull(replyToIndex) ? null : cursor.getString(replyToIndex);
                String timeDifferenceContent = cursor.isNull(timeDifferenceContentIndex) ? null : cursor.getString(timeDifferenceContentIndex);
                // Mapped like is_bot, with nonzero meaning true and no null state.
                boolean isRightAligned = cursor.getInt(isRightAlignedIndex) != 0;
                String extras = cursor.isNull(extrasIndex) ? null : cursor.getString(extrasIndex);
                // The five time columns are read as primitive longs with no null check, then
                // bundled with formatted_client_time into a nested MessageEntity.Time instead of
                // being passed flat.
                long serverTime = cursor.getLong(serverTimeIndex);
                long clientTime = cursor.getLong(clientTimeIndex);
                long previousMessageTime = cursor.getLong(previousMessageTimeIndex);
                long editedTime = cursor.getLong(editedTimeIndex);
                long deletedTime = cursor.getLong(deletedTimeIndex);
                String formattedClientTime = cursor.isNull(formattedClientTimeIndex) ? null : cursor.getString(formattedClientTimeIndex);
                // Arguments are positional and many neighbours are Strings, so any reordering here
                // would still compile while silently swapping fields; the order must follow the
                // MessageEntity constructor exactly.
                arrayList.add(new MessageEntity(acknowledgementKey, conversationId, chatId, rChatId, sequenceId, messageType, status, messageId, messageUid, message, formattedMessage, markdowns, sender, displayName, attachment, meta, respondedMessage, isBot, readStatus, isTyping, isEdited, isDeleted, replyTo, timeDifferenceContent, isRightAligned, extras, new MessageEntity.Time(serverTime, clientTime, previousMessageTime, editedTime, deletedTime, formattedClientTime)));
            }
            // One entity per row, in the order the cursor returned them.
            return arrayList;
        } finally {
            // Runs on success and on any exception from the reads, so the cursor is never left
            // open.
            cursor.close();
            // Releasing hands the query back to Room's pool, after which neither this object nor a
            // caller should use it again.
            roomQuery.release();
        }
    }
}
