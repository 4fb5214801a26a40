/*
 * Supplies the SQL text for one of thirteen reusable Room statements on the messages table, chosen
 * by the constructor's mode. Room obtains the text through createQuery, and callers bind the ?
 * parameters in order before executing.
 */
package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageSqlQuery extends SharedSQLiteStatement {

    /**
     * Values 0 to 11 pick a specific statement; any other value, including negatives, falls to the
     * default read-status update.
     */
    public final int variant;

    public MessageSqlQuery(RoomDatabase database, int mode) {
        super(database);
        this.variant = mode;
    }

    @Override
    public final String createQuery() {
        String str;
        switch (variant) {
            case 0:
                str = "UPDATE messages SET meta = ? WHERE acknowledgement_key = ? AND message_id = ?";
                break;
            case 1:
                str = "DELETE FROM messages WHERE chat_id = ?";
                break;
            case 2:
                str = "DELETE FROM messages WHERE chat_id = ? AND message_id = ?";
                break;
            case 3:
                str = "DELETE FROM messages WHERE chat_id = ? AND client_time < ?";
                break;
            case 4:
                str = "DELETE FROM messages WHERE chat_id = ? AND message_type = ?";
                break;
            case 5:
                str = "UPDATE messages SET display_name = ? WHERE r_chat_id = ? AND sender = ?";
                break;
            case 6:
                // Soft delete: the row stays, but its body becomes '{}' and its formatted text is
                // dropped. The parameters are is_deleted, deleted_time, chat_id and message_uid.
                str = "UPDATE messages SET is_deleted = ?, deleted_time = ?, message = '{}', formatted_message = null WHERE (chat_id = ? AND message_uid = ?)";
                break;
            case 7:
                str = "UPDATE messages SET message_type = ? WHERE ? IS NOT NULL AND chat_id = ? AND message_id = ?";
                break;
            case 8:
                // In cases 7 and 8 the second parameter is only tested for null; binding null
                // makes the WHERE false, so no row changes.
                str = "UPDATE messages SET status = ? WHERE ? IS NOT NULL AND chat_id = ? AND message_id = ?";
                break;
            case 9:
                str = "UPDATE messages SET status = ? WHERE conversation_id = ? AND message_type = ?";
                break;
            case 10:
                str = "UPDATE messages SET status = ? WHERE acknowledgement_key = ? AND message_type = ?";
                break;
            case 11:
                // Eight parameters; each id appears twice, and null in its first slot switches
                // that branch off. A row matches on its uid or on any server_time up to the bound
                // one.
                str = "UPDATE messages SET read_status = ? WHERE ((? IS NOT NULL AND chat_id = ?) OR (? IS NOT NULL AND conversation_id = ?)) AND status = ? AND (message_uid = ? OR server_time <= ?)";
                break;
            default:
                // Unlike case 11, the comparison is strict: binding 100 updates a row at 99 but
                // not one at 100.
                str = "UPDATE messages SET read_status = ? WHERE chat_id = ? AND status = ? AND server_time < ?";
                break;
        }
        return str;
    }

}
