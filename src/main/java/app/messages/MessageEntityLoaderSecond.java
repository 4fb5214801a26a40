/*
 * Fetches the first message row returned by a Room query and maps it to a MessageEntity, or gives
 * null when no row matches. call() runs the stored query on the DAO's database and resolves every
 * column index by name. It then reads the row, with server, client, previous, edited and deleted
 * times plus formatted_client_time grouped into a MessageEntity.Time. The finally block always
 * closes the cursor and releases the query, so an instance is used for a single call.
 */
package app.messages;

import static com.bumptech.glide.c_2.j;

import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class MessageEntityLoaderSecond implements Callable {
    /**
     * The query run by call(); it is released as call() ends and must not be used again
     * afterwards.
     */
    public final RoomSQLiteQuery _sql;

    /**
     * Only its database field is read, as the target of the query.
     */
    public final MessageDao messageDao;

    public MessageEntityLoaderSecond(MessageDao messageDao, RoomSQLiteQuery roomQuery) {
        this.messageDao = messageDao;
        this._sql = roomQuery;
    }

    /**
     * The raw Callable gives an Object result, which is a MessageEntity or null.
     */
    @Override
    public final Object call() {
        // This method owns the cursor from d_2.I and closes it in the finally block below.
        Cursor cursor = d_2.I(this.messageDao.database, this._sql);
        try {
            // Resolving indexes by column name keeps the reads right however the query orders its
            // columns; this happens before checking whether any row exists.
            int acknowledgementKeyIndex = j(cursor, "acknowledgement_key");
            int conversationIdIndex = j(cursor, "conversation_id");
            int chatIdIndex = j(cursor, "chat_id");
            int rChatIdIndex = j(cursor, "r_chat_id");
            int sequenceIdIndex = j(cursor, "sequence_id");
            int messageTypeIndex = j(cursor, "message_type");
            int statusIndex = j(cursor, "status");
            int messageIdIndex = j(cursor, "message_id");
            int messageUidIndex = j(cursor, "message_uid");
            int messageIndex = j(cursor, "message");
            int formattedMessageIndex = j(cursor, "formatted_message");
            int markdownsIndex = j(cursor, "markdowns");
            int senderIndex = j(cursor, "sender");
            int displayNameIndex = j(cursor, "display_name");
            int attachmentIndex = j(cursor, "attachment");
            int metaIndex = j(cursor, "meta");
            int respondedMessageIndex = j(cursor, "responded_message");
            int isBotIndex = j(cursor, "is_bot");
            int readStatusIndex = j(cursor, "read_status");
            int isTypingIndex = j(cursor, "is_typing");
            int isEditedIndex = j(cursor, "is_edited");
            int isDeletedIndex = j(cursor, "is_deleted");
            int replyToIndex = j(cursor, "reply_to");
            int timeDifferenceContentIndex = j(cursor, "time_difference_content");
            int isRightAlignedIndex = j(cursor, "is_right_aligned");
            int extrasIndex = j(cursor, "extras");
            int serverTimeIndex = j(cursor, "server_time");
            int clientTimeIndex = j(cursor, "client_time");
            int previousMessageTimeIndex = j(cursor, "previous_message_time");
            int editedTimeIndex = j(cursor, "edited_time");
            int deletedTimeIndex = j(cursor, "deleted_time");
            int formattedClientTimeIndex = j(cursor, "formatted_client_time");
            // Only the first row is converted; an empty result yields null, and rows after the
            // first are ignored. Nullable columns are read through isNull, so NULL becomes null
            // and not 0 or false: is_typing 1 yields Boolean.TRUE, 0 yields FALSE, NULL yields
            // null, and a NULL status gives a null Integer. chat_id, message_id, message_uid,
            // is_bot, is_right_aligned and the five time longs are read without that check. The
            // two primitive flags count any nonzero int as true. The arguments are positional, so
            // they must follow the MessageEntity constructor's order.
            return cursor.moveToFirst() ? new MessageEntity(cursor.isNull(acknowledgementKeyIndex) ? null : cursor.getString(acknowledgementKeyIndex), cursor.isNull(conversationIdIndex) ? null : cursor.getString(conversationIdIndex), cursor.getString(chatIdIndex), cursor.isNull(rChatIdIndex) ? null : cursor.getString(rChatIdIndex), cursor.isNull(sequenceIdIndex) ? null : Long.valueOf(cursor.getLong(sequenceIdIndex)), cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex), cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex)), cursor.getString(messageIdIndex), cursor.getString(messageUidIndex), cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex), cursor.isNull(formattedMessageIndex) ? null : cursor.getString(formattedMessageIndex), cursor.isNull(markdownsIndex) ? null : cursor.getString(markdownsIndex), cursor.isNull(senderIndex) ? null : cursor.getString(senderIndex), cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex), cursor.isNull(attachmentIndex) ? null : cursor.getString(attachmentIndex), cursor.isNull(metaIndex) ? null : cursor.getString(metaIndex), cursor.isNull(respondedMessageIndex) ? null : cursor.getString(respondedMessageIndex), cursor.getInt(isBotIndex) != 0, cursor.isNull(readStatusIndex) ? null : Boolean.valueOf(cursor.getInt(readStatusIndex) != 0), cursor.isNull(isTypingIndex) ? null : Boolean.valueOf(cursor.getInt(isTypingIndex) != 0), cursor.isNull(isEditedIndex) ? null : Boolean.valueOf(cursor.getInt(isEditedIndex) != 0), cursor.isNull(isDeletedIndex) ? null : Boolean.valueOf(cursor.getInt(isDeletedIndex) != 0), cursor.isNull(replyToIndex) ? null : cursor.getString(replyToIndex), cursor.isNull(timeDifferenceContentIndex) ? null : cursor.getString(timeDifferenceContentIndex), cursor.getInt(isRightAlignedIndex) != 0, cursor.isNull(extrasIndex) ? null : cursor.getString(extrasIndex), new MessageEntity.Time(cursor.getLong(serverTimeIndex), cursor.getLong(clientTimeIndex), cursor.getLong(previousMessageTimeIndex), cursor.getLong(editedTimeIndex), cursor.getLong(deletedTimeIndex), cursor.isNull(formattedClientTimeIndex) ? null : cursor.getString(formattedClientTimeIndex))) : null;
        } finally {
            // The finally block closes the cursor and then releases the query, both after a return
            // and after an exception.
            cursor.close();
            // After release, Room's pool may reuse the query object, so call() must not run a
            // second time on this instance.
            this._sql.release();
        }
    }
}
