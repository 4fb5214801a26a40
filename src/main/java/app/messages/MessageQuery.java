/*
 * Loads at most one message row into a MessageEntity when run as a Callable. An instance holds a
 * prepared Room query and the DAO whose database it runs against. call() gets a Cursor from d_2.I
 * with those two and turns every column name into an index through c_2.j. If a first row exists,
 * it copies each column into the MessageEntity constructor, grouping the timestamps into
 * MessageEntity.Time. It returns null when there is no row. The cursor is closed and the query
 * released in a finally block, so an instance is meant for a single call().
 */
package app.messages;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase_Impl;
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import java.util.concurrent.Callable;

/**
 * call() returns Object because the class implements the raw Callable, so callers must cast the
 * result to MessageEntity and also handle null.
 */
public final class MessageQuery implements Callable {

    /**
     * Prepared statement with its bound arguments. call() releases it in its finally block, so it
     * must not be reused or released again after call() has run.
     */
    public final RoomSQLiteQuery query;
    /**
     * Only its database field is read, as the target the query runs against.
     */
    public final MessageDao dao;

    /**
     * Only stores the two references; no database work happens until call() is invoked.
     */
    public MessageQuery(MessageDao messageDao, RoomSQLiteQuery roomQuery) {
        this.dao = messageDao;
        this.query = roomQuery;
    }

    @Override
    public final Object call() {
        MobilistenDatabase_Impl _db = this.dao.database;
        RoomSQLiteQuery roomQuery = this.query;
        Cursor _cursor = com.bumptech.glide.d_2.I(_db, roomQuery);
        try {
            // Each index comes from looking up the column by name rather than by a fixed position,
            // so the mapping below does not depend on the order in which the query selects
            // columns. Each index pairs with exactly one field of the entity.
            int _cursorIndexOfAckKey2 = com.bumptech.glide.c_2.j(_cursor, "acknowledgement_key");
            int _cursorIndexOfConversationId3 = com.bumptech.glide.c_2.j(_cursor, "conversation_id");
            int _cursorIndexOfChatId4 = com.bumptech.glide.c_2.j(_cursor, "chat_id");
            int _cursorIndexOfRChatId5 = com.bumptech.glide.c_2.j(_cursor, "r_chat_id");
            int _cursorIndexOfSequenceId6 = com.bumptech.glide.c_2.j(_cursor, "sequence_id");
            int _cursorIndexOfType7 = com.bumptech.glide.c_2.j(_cursor, "message_type");
            int _cursorIndexOfStatus8 = com.bumptech.glide.c_2.j(_cursor, "status");
            int _cursorIndexOfMsgId9 = com.bumptech.glide.c_2.j(_cursor, "message_id");
            int _cursorIndexOfMUid10 = com.bumptech.glide.c_2.j(_cursor, "message_uid");
            int _cursorIndexOfMessage11 = com.bumptech.glide.c_2.j(_cursor, "message");
            int _cursorIndexOfFormattedMessage12 = com.bumptech.glide.c_2.j(_cursor, "formatted_message");
            int _cursorIndexOfMarkdowns13 = com.bumptech.glide.c_2.j(_cursor, "markdowns");
            int _cursorIndexOfSender14 = com.bumptech.glide.c_2.j(_cursor, "sender");
            int _cursorIndexOfDisplayName15 = com.bumptech.glide.c_2.j(_cursor, "display_name");
            int _cursorIndexOfAttachment16 = com.bumptech.glide.c_2.j(_cursor, "attachment");
            int _cursorIndexOfMeta17 = com.bumptech.glide.c_2.j(_cursor, "meta");
            int _cursorIndexOfRespondedMessage18 = com.bumptech.glide.c_2.j(_cursor, "responded_message");
            int _cursorIndexOfBot19 = com.bumptech.glide.c_2.j(_cursor, "is_bot");
            int _cursorIndexOfReadStatus20 = com.bumptech.glide.c_2.j(_cursor, "read_status");
            int _cursorIndexOfIsTyping21 = com.bumptech.glide.c_2.j(_cursor, "is_typing");
            int _cursorIndexOfIsEdited22 = com.bumptech.glide.c_2.j(_cursor, "is_edited");
            int _cursorIndexOfIsDelete23 = com.bumptech.glide.c_2.j(_cursor, "is_deleted");
            int _cursorIndexOfReplyTo24 = com.bumptech.glide.c_2.j(_cursor, "reply_to");
            int _cursorIndexOfTimeDiff25 = com.bumptech.glide.c_2.j(_cursor, "time_difference_content");
            int _cursorIndexOfIsRightAligned26 = com.bumptech.glide.c_2.j(_cursor, "is_right_aligned");
            int _cursorIndexOfExtras27 = com.bumptech.glide.c_2.j(_cursor, "extras");
            int _cursorIndexOfServerTime28 = com.bumptech.glide.c_2.j(_cursor, "server_time");
            int _cursorIndexOfClientTime29 = com.bumptech.glide.c_2.j(_cursor, "client_time");
            int _cursorIndexOfPreviousMsgTime30 = com.bumptech.glide.c_2.j(_cursor, "previous_message_time");
            int _cursorIndexOfEditedTime31 = com.bumptech.glide.c_2.j(_cursor, "edited_time");
            int _cursorIndexOfDeleteTime32 = com.bumptech.glide.c_2.j(_cursor, "deleted_time");
            int _cursorIndexOfFormattedClientTime33 = com.bumptech.glide.c_2.j(_cursor, "formatted_client_time");

            MessageEntity messageEntity;
            // Only the first row is read, and any further rows are ignored. An empty result
            // produces null rather than an exception.
            if (_cursor.moveToFirst()) {
                String ackKey;
                // Nullable text columns are read in two steps: isNull first, then getString only
                // when a value is present, so a NULL column becomes a Java null.
                if (_cursor.isNull(_cursorIndexOfAckKey2)) {
                    ackKey = null;
                } else {
                    ackKey = _cursor.getString(_cursorIndexOfAckKey2);
                }
                String conversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId3)) {
                    conversationId = null;
                } else {
                    conversationId = _cursor.getString(_cursorIndexOfConversationId3);
                }
                // chat_id is read without an isNull check, so it is treated as a required column.
                // message_id and message_uid below are handled the same way.
                String chatId = _cursor.getString(_cursorIndexOfChatId4);
                String rChatId;
                if (_cursor.isNull(_cursorIndexOfRChatId5)) {
                    rChatId = null;
                } else {
                    rChatId = _cursor.getString(_cursorIndexOfRChatId5);
                }
                Long sequenceId;
                // sequence_id and status are boxed (Long and Integer) so that a NULL column stays
                // distinguishable from a stored 0.
                if (_cursor.isNull(_cursorIndexOfSequenceId6)) {
                    sequenceId = null;
                } else {
                    sequenceId = Long.valueOf(_cursor.getLong(_cursorIndexOfSequenceId6));
                }
                String messageType;
                if (_cursor.isNull(_cursorIndexOfType7)) {
                    messageType = null;
                } else {
                    messageType = _cursor.getString(_cursorIndexOfType7);
                }
                Integer status;
                if (_cursor.isNull(_cursorIndexOfStatus8)) {
                    status = null;
                } else {
                    status = Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus8));
                }
                String messageId = _cursor.getString(_cursorIndexOfMsgId9);
                String messageUid = _cursor.getString(_cursorIndexOfMUid10);
                String message;
                if (_cursor.isNull(_cursorIndexOfMessage11)) {
                    message = null;
                } else {
                    message = _cursor.getString(_cursorIndexOfMessage11);
                }
                String formattedMessage;
                if (_cursor.isNull(_cursorIndexOfFormattedMessage12)) {
                    formattedMessage = null;
                } else {
                    formattedMessage = _cursor.getString(_cursorIndexOfFormattedMessage12);
                }
                String markdowns;
                if (_cursor.isNull(_cursorIndexOfMarkdowns13)) {
                    markdowns = null;
                } else {
                    markdowns = _cursor.getString(_cursorIndexOfMarkdowns13);
                }
                String sender;
                if (_cursor.isNull(_cursorIndexOfSender14)) {
                    sender = null;
                } else {
                    sender = _cursor.getString(_cursorIndexOfSender14);
                }
                String displayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName15)) {
                    displayName = null;
                } else {
                    displayName = _cursor.getString(_cursorIndexOfDisplayName15);
                }
                String attachment;
                if (_cursor.isNull(_cursorIndexOfAttachment16)) {
                    attachment = null;
                } else {
                    attachment = _cursor.getString(_cursorIndexOfAttachment16);
                }
                String meta;
                if (_cursor.isNull(_cursorIndexOfMeta17)) {
                    meta = null;
                } else {
                    meta = _cursor.getString(_cursorIndexOfMeta17);
                }
                String respondedMessage;
                if (_cursor.isNull(_cursorIndexOfRespondedMessage18)) {
                    respondedMessage = null;
                } else {
                    respondedMessage = _cursor.getString(_cursorIndexOfRespondedMessage18);
                }
                // is_bot is a required integer flag. Any non-zero value means true, so 1 and 2
                // both map to true and only 0 maps to false.
                boolean isBot = _cursor.getInt(_cursorIndexOfBot19) != 0;
                Integer readStatusValue;
                // read_status is a nullable flag decoded in two steps. NULL stays null, 0 becomes
                // false and any other integer becomes true. is_typing, is_edited and is_deleted
                // below follow the same pattern, giving the entity three-state Booleans.
                if (_cursor.isNull(_cursorIndexOfReadStatus20)) {
                    readStatusValue = null;
                } else {
                    readStatusValue = Integer.valueOf(_cursor.getInt(_cursorIndexOfReadStatus20));
                }
                Boolean readStatus;
                if (readStatusValue == null) {
                    readStatus = null;
                } else {
                    readStatus = Boolean.valueOf(readStatusValue.intValue() != 0);
                }
                Integer isTypingValue;
                if (_cursor.isNull(_cursorIndexOfIsTyping21)) {
                    isTypingValue = null;
                } else {
                    isTypingValue = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsTyping21));
                }
                Boolean isTyping;
                if (isTypingValue == null) {
                    isTyping = null;
                } else {
                    isTyping = Boolean.valueOf(isTypingValue.intValue() != 0);
                }
                Integer isEditedValue;
                if (_cursor.isNull(_cursorIndexOfIsEdited22)) {
                    isEditedValue = null;
                } else {
                    isEditedValue = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsEdited22));
                }
                Boolean isEdited;
                if (isEditedValue == null) {
                    isEdited = null;
                } else {
                    isEdited = Boolean.valueOf(isEditedValue.intValue() != 0);
                }
                Integer isDeletedValue;
                if (_cursor.isNull(_cursorIndexOfIsDelete23)) {
                    isDeletedValue = null;
                } else {
                    isDeletedValue = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsDelete23));
                }
                Boolean isDeleted;
                if (isDeletedValue == null) {
                    isDeleted = null;
                } else {
                    isDeleted = Boolean.valueOf(isDeletedValue.intValue() != 0);
                }
                // These remaining text columns use the same null-aware read, written as a single
                // conditional expression.
                String replyTo = _cursor.isNull(_cursorIndexOfReplyTo24) ? null : _cursor.getString(_cursorIndexOfReplyTo24);
                String timeDifferenceContent = _cursor.isNull(_cursorIndexOfTimeDiff25) ? null : _cursor.getString(_cursorIndexOfTimeDiff25);
                // Like is_bot, is_right_aligned is read as a plain boolean with no null check, so
                // the entity always receives true or false.
                boolean isRightAligned = _cursor.getInt(_cursorIndexOfIsRightAligned26) != 0;
                String extras = _cursor.isNull(_cursorIndexOfExtras27) ? null : _cursor.getString(_cursorIndexOfExtras27);
                // The five time columns are read as primitive longs without null checks, so they
                // are treated as always present.
                long serverTime = _cursor.getLong(_cursorIndexOfServerTime28);
                long clientTime = _cursor.getLong(_cursorIndexOfClientTime29);
                long previousMessageTime = _cursor.getLong(_cursorIndexOfPreviousMsgTime30);
                long editedTime = _cursor.getLong(_cursorIndexOfEditedTime31);
                long deletedTime = _cursor.getLong(_cursorIndexOfDeleteTime32);
                String formattedClientTime = _cursor.isNull(_cursorIndexOfFormattedClientTime33) ? null : _cursor.getString(_cursorIndexOfFormattedClientTime33);
                // The timestamps and formatted_client_time are grouped into a nested Time value,
                // which becomes the last constructor argument.
                MessageEntity.Time time = new MessageEntity.Time(serverTime, clientTime, previousMessageTime, editedTime, deletedTime, formattedClientTime);
                // Argument order must match the MessageEntity constructor exactly. Many parameters
                // share the type String, so two swapped columns would still compile and would
                // silently store values in the wrong fields.
                messageEntity = new MessageEntity(ackKey, conversationId, chatId, rChatId, sequenceId, messageType, status, messageId, messageUid, message, formattedMessage, markdowns, sender, displayName, attachment, meta, respondedMessage, isBot, readStatus, isTyping, isEdited, isDeleted, replyTo, timeDifferenceContent, isRightAligned, extras, time);
            } else {
                messageEntity = null;
            }
            return messageEntity;
        } finally {
            // Runs whether the mapping returns normally or any cursor getter throws, so neither
            // the cursor nor the pooled query is left open.
            _cursor.close();
            roomQuery.release();
        }
    }
}
