/*
 * Room insertion adapter for the messages table. createQuery gives the INSERT OR REPLACE
 * statement, and bind fills its 32 placeholders through bindColumns. bindColumns is static and
 * visible within the package, so the same binding fits any statement with this column order. The
 * column list, the placeholder count and the bind indexes must stay in step, or values shift into
 * the wrong columns.
 */
package app.messages;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

/**
 * Writes a message row, replacing a stored row with the same chat and message id
 * (MessageWriteCallable's insert).
 */
public final class MessageInsertDao extends EntityInsertionAdapter<MessageEntity> {

    public MessageInsertDao(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, a conflict deletes the stored row and writes the new one whole, so a
        // column the entity leaves null becomes NULL instead of keeping its old value.
        return "INSERT OR REPLACE INTO `messages` (`acknowledgement_key`,`conversation_id`,`chat_id`,`r_chat_id`,`sequence_id`,`message_type`,`status`,`message_id`,`message_uid`,`message`,`formatted_message`,`markdowns`,`sender`,`display_name`,`attachment`,`meta`,`responded_message`,`is_bot`,`read_status`,`is_typing`,`is_edited`,`is_deleted`,`reply_to`,`time_difference_content`,`is_right_aligned`,`extras`,`server_time`,`client_time`,`previous_message_time`,`edited_time`,`deleted_time`,`formatted_client_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, MessageEntity entity) {
        bindColumns(statement, entity);
    }

    /**
     * Binds the entity's 32 columns, in table order, to arguments 1 to 32; booleans go in as 1 or
     * 0, a null stays NULL.
     */
    static void bindColumns(SupportSQLiteStatement statement, MessageEntity entity) {
        bindText(statement, 1, entity.getAcknowledgementKey());
        bindText(statement, 2, entity.getConversationId());
        bindText(statement, 3, entity.getChatId());
        bindText(statement, 4, entity.getRChatId());
        // sequence_id is nullable, so a missing sequence binds NULL rather than 0.
        bindLong(statement, 5, entity.getSequenceId());
        bindText(statement, 6, entity.getMessageType());
        // status is a nullable Integer widened to long; null stays NULL.
        bindLong(statement, 7, entity.getStatus() == null ? null : Long.valueOf(entity.getStatus().longValue()));
        bindText(statement, 8, entity.getMessageId());
        bindText(statement, 9, entity.getMessageUid());
        bindText(statement, 10, entity.getMessage());
        bindText(statement, 11, entity.getFormattedMessage());
        bindText(statement, 12, entity.getMarkdowns());
        bindText(statement, 13, entity.getSender());
        bindText(statement, 14, entity.getDisplayName());
        bindText(statement, 15, entity.getAttachment());
        bindText(statement, 16, entity.getMeta());
        bindText(statement, 17, entity.getRespondedMessage());
        // is_bot and is_right_aligned are primitive booleans and always bind 1 or 0, unlike the
        // nullable flags bound to arguments 19 to 22.
        statement.bindLong(18, entity.isBot() ? 1L : 0L);
        bindFlag(statement, 19, entity.getReadStatus());
        bindFlag(statement, 20, entity.isTyping());
        bindFlag(statement, 21, entity.isEdited());
        bindFlag(statement, 22, entity.isDeleted());
        bindText(statement, 23, entity.getReplyTo());
        bindText(statement, 24, entity.getTimeDifferenceContent());
        statement.bindLong(25, entity.isRightAligned() ? 1L : 0L);
        bindText(statement, 26, entity.getExtras());
        MessageEntity.Time time = entity.getTime();
        // The time fields are primitive longs and bind directly; only formatted_client_time can be
        // NULL.
        statement.bindLong(27, time.getServerTime());
        statement.bindLong(28, time.getClientTime());
        statement.bindLong(29, time.getPreviousMessageTime());
        statement.bindLong(30, time.getEditedTime());
        statement.bindLong(31, time.getDeletedTime());
        bindText(statement, 32, time.getFormattedClientTime());
    }

    /**
     * Nulls go through bindNull, so bindString is only ever given non-null text.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    private static void bindFlag(SupportSQLiteStatement statement, int index, Boolean value) {
        // TRUE binds 1, FALSE binds 0 and null binds NULL.
        bindLong(statement, index, value == null ? null : Long.valueOf(value.booleanValue() ? 1L : 0L));
    }
}
