/*
 * Room adapter that inserts a message row, skipping it on a constraint conflict. createQuery names
 * all 32 columns in the same order as the update adapter's SET list. This lets both adapters fill
 * their first 32 placeholders with MessageInsertDao.bindColumns.
 */
package app.messages;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

/**
 * Writes a message row only when no row with the same chat and message id is stored; otherwise
 * nothing is written and the insert gives -1 (MessageWriteCallable's mode 1, whose -1 makes
 * updateMessageStatuses merge with the stored row).
 */
public final class MessageUpsertDao extends EntityInsertionAdapter<MessageEntity> {

    /**
     * Room compiles createQuery's statement against this database and calls bind for each entity
     * inserted.
     */
    public MessageUpsertDao(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR IGNORE skips the row on any unique or primary-key conflict, so a stored row is left
        // exactly as it was rather than partly overwritten.
        return "INSERT OR IGNORE INTO `messages` (`acknowledgement_key`,`conversation_id`,`chat_id`,`r_chat_id`,`sequence_id`,`message_type`,`status`,`message_id`,`message_uid`,`message`,`formatted_message`,`markdowns`,`sender`,`display_name`,`attachment`,`meta`,`responded_message`,`is_bot`,`read_status`,`is_typing`,`is_edited`,`is_deleted`,`reply_to`,`time_difference_content`,`is_right_aligned`,`extras`,`server_time`,`client_time`,`previous_message_time`,`edited_time`,`deleted_time`,`formatted_client_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, MessageEntity entity) {
        // The insert has no WHERE clause, so only the 32 column values are bound.
        MessageInsertDao.bindColumns(statement, entity);
    }
}
