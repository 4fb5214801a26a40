/*
 * Maps one row of a query on message columns into a MessageEntity. The constructor stores a DAO
 * and a prepared query. call() opens a cursor from the DAO's database for that query and maps the
 * first row column by column. It then closes the cursor and releases the query whether or not
 * mapping succeeded. Because the query is released at the end of call(), each instance serves one
 * call.
 */
package app.messages;

import android.database.Cursor;

import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase_Impl;
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call() returns Object, and callers receive either a
 * MessageEntity or null and must cast it.
 */
public final class MessageQueryCallable2 implements Callable {
    /**
     * Only its database field is used here, as the database the cursor is opened against.
     */
    public final MessageDao messageDao;
    /**
     * Owned by this callable once passed in: call() releases it in its finally block, so the
     * caller should not release or reuse it afterwards.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    public MessageQueryCallable2(MessageDao messageDao_Impl, androidx.room.RoomSQLiteQuery roomQuery) {
        this.messageDao = messageDao_Impl;

        this.statement = roomQuery;
    }

    // Reads the first matching message row, or returns null when there is none.
    @Override
    public final Object call() {
        MessageEntity messageEntity;
        // The cursor is built from the DAO's database and the stored query. It is opened before
        // the try so that the finally block always has a cursor to close.
        Cursor cursor = com.bumptech.glide.d_2.I(this.messageDao.database, this.statement);
        try {
            // Each index is looked up by column name once, before any row is read. It is then used
            // as the position for the matching get call in the constructor arguments below, so
            // each name ties one column to one argument.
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
            // Only the first row is mapped, and any further rows the query returns are ignored.
            if (cursor.moveToFirst()) {
                // Nullable columns are tested with isNull first, so SQL NULL becomes Java null;
                // for example, an is_edited value of 1 gives Boolean.TRUE, 0 gives FALSE and NULL
                // gives null. The chat_id, message_id, message_uid, is_bot and is_right_aligned
                // columns and the five time columns are read without that test. The is_bot and
                // is_right_aligned values become plain booleans that are true for any non-zero
                // value. The five longs and formatted_client_time are grouped into a nested Time
                // object.
                messageEntity = new MessageEntity(cursor.isNull(acknowledgementKeyIndex) ? null : cursor.getString(acknowledgementKeyIndex), cursor.isNull(conversationIdIndex) ? null : cursor.getString(conversationIdIndex), cursor.getString(chatIdIndex), cursor.isNull(rChatIdIndex) ? null : cursor.getString(rChatIdIndex), cursor.isNull(sequenceIdIndex) ? null : Long.valueOf(cursor.getLong(sequenceIdIndex)), cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex), cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex)), cursor.getString(messageIdIndex), cursor.getString(messageUidIndex), cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex), cursor.isNull(formattedMessageIndex) ? null : cursor.getString(formattedMessageIndex), cursor.isNull(markdownsIndex) ? null : cursor.getString(markdownsIndex), cursor.isNull(senderIndex) ? null : cursor.getString(senderIndex), cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex), cursor.isNull(attachmentIndex) ? null : cursor.getString(attachmentIndex), cursor.isNull(metaIndex) ? null : cursor.getString(metaIndex), cursor.isNull(respondedMessageIndex) ? null : cursor.getString(respondedMessageIndex), cursor.getInt(isBotIndex) != 0, cursor.isNull(readStatusIndex) ? null : Boolean.valueOf(cursor.getInt(readStatusIndex) != 0), cursor.isNull(isTypingIndex) ? null : Boolean.valueOf(cursor.getInt(isTypingIndex) != 0), cursor.isNull(isEditedIndex) ? null : Boolean.valueOf(cursor.getInt(isEditedIndex) != 0), cursor.isNull(isDeletedIndex) ? null : Boolean.valueOf(cursor.getInt(isDeletedIndex) != 0), cursor.isNull(replyToIndex) ? null : cursor.getString(replyToIndex), cursor.isNull(timeDifferenceContentIndex) ? null : cursor.getString(timeDifferenceContentIndex), cursor.getInt(isRightAlignedIndex) != 0, cursor.isNull(extrasIndex) ? null : cursor.getString(extrasIndex), new MessageEntity.Time(cursor.getLong(serverTimeIndex), cursor.getLong(clientTimeIndex), cursor.getLong(previousMessageTimeIndex), cursor.getLong(editedTimeIndex), cursor.getLong(deletedTimeIndex), cursor.isNull(formattedClientTimeIndex) ? null : cursor.getString(formattedClientTimeIndex)));
            }
            else {
                messageEntity = null;
            }
            return messageEntity;
        }
        finally {
            // This runs on both a normal return and an exception thrown during mapping. The cursor
            // is closed first, then the query is released, so neither outlives the call.
            cursor.close();
            this.statement.release();
        }
    }

}
