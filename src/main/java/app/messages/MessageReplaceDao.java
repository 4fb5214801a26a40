/*
 * Room adapter that rewrites every column of a stored message row from a MessageEntity. The row to
 * rewrite is found by the entity's own chat_id and message_id. createQuery gives the UPDATE
 * statement, and bind fills its 34 placeholders. Columns 1 to 32 are filled by the insert
 * adapter's shared bindColumns, so the SET list here must keep the same column order as that
 * method.
 */
package app.messages;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

/**
 * Overwrites the stored row of the entity's chat and message id with all of the entity's columns;
 * the write gives the number of rows changed (MessageWriteCallable's last mode).
 */
public final class MessageReplaceDao extends EntityDeletionOrUpdateAdapter<MessageEntity> {

    /**
     * Room prepares createQuery's statement against this database and calls bind once for each
     * entity handed to it.
     */
    public MessageReplaceDao(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Under SQLite's OR REPLACE, if the new values clash with a unique constraint held by
        // another row, that other row is deleted and this update goes ahead.
        return "UPDATE OR REPLACE `messages` SET `acknowledgement_key` = ?,`conversation_id` = ?,`chat_id` = ?,`r_chat_id` = ?,`sequence_id` = ?,`message_type` = ?,`status` = ?,`message_id` = ?,`message_uid` = ?,`message` = ?,`formatted_message` = ?,`markdowns` = ?,`sender` = ?,`display_name` = ?,`attachment` = ?,`meta` = ?,`responded_message` = ?,`is_bot` = ?,`read_status` = ?,`is_typing` = ?,`is_edited` = ?,`is_deleted` = ?,`reply_to` = ?,`time_difference_content` = ?,`is_right_aligned` = ?,`extras` = ?,`server_time` = ?,`client_time` = ?,`previous_message_time` = ?,`edited_time` = ?,`deleted_time` = ?,`formatted_client_time` = ? WHERE `chat_id` = ? AND `message_id` = ?";
    }

    /** Arguments 1 to 32 are the new columns, 33 and 34 the row's key. */
    @Override
    public void bind(SupportSQLiteStatement statement, MessageEntity entity) {
        // This shared binder fills positions 1 to 32 in the order of the SET list above.
        // Reordering either one would write values into the wrong columns.
        MessageInsertDao.bindColumns(statement, entity);
        // The key is taken from the same entity as the new values, so this update never moves a
        // row to another chat or message id; it only rewrites the row already stored under those
        // ids.
        statement.bindString(33, entity.getChatId());
        statement.bindString(34, entity.getMessageId());
    }
}
