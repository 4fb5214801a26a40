/*
 * Holds the SDK database together with three entity writers built on it, and turns a cursor row
 * into a MessageEntity. Columns are found by name through Room's CursorUtil, so one reader serves
 * queries with any set of columns. Small helpers separate nullable text, long, int and flag
 * columns from NOT NULL numbers, which read as 0 when the column is absent.
 */
package app.messages;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase_Impl;
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

/**
 * The messages table's DAO on the SDK's database, as Room's generator writes it: the database the
 * query callables of this package run on, and the three entity writers MessageWriteCallable uses.
 */
public final class MessageDao {

    public final MobilistenDatabase_Impl database;
    public final MessageInsertDao insertDao;
    public final MessageUpsertDao upsertDao;
    public final MessageReplaceDao replaceDao;

    /**
     * All three writers are built once here, on the same database that was passed in.
     */
    public MessageDao(MobilistenDatabase_Impl database) {
        this.database = database;
        this.insertDao = new MessageInsertDao(database);
        this.upsertDao = new MessageUpsertDao(database);
        this.replaceDao = new MessageReplaceDao(database);
    }

    /**
     * Builds the entity of the cursor's current row for a query of any shape (MessageQueryCallable's
     * transactions): columns are found by name, and a column the query did not select gives null,
     * false or 0, as a NULL there would.
     */
    public static MessageEntity readMessageEntity(MessageDao dao, Cursor cursor) {
        // The arguments follow MessageEntity's constructor order, not the table's column order. A
        // new column must be read at its matching constructor position.
        return new MessageEntity(
                text(cursor, "acknowledgement_key"),
                text(cursor, "conversation_id"),
                text(cursor, "chat_id"),
                text(cursor, "r_chat_id"),
                number(cursor, "sequence_id"),
                text(cursor, "message_type"),
                integer(cursor, "status"),
                text(cursor, "message_id"),
                text(cursor, "message_uid"),
                text(cursor, "message"),
                text(cursor, "formatted_message"),
                text(cursor, "markdowns"),
                text(cursor, "sender"),
                text(cursor, "display_name"),
                text(cursor, "attachment"),
                text(cursor, "meta"),
                text(cursor, "responded_message"),
                primitive(cursor, "is_bot") != 0,
                flag(cursor, "read_status"),
                flag(cursor, "is_typing"),
                flag(cursor, "is_edited"),
                flag(cursor, "is_deleted"),
                text(cursor, "reply_to"),
                text(cursor, "time_difference_content"),
                primitive(cursor, "is_right_aligned") != 0,
                text(cursor, "extras"),
                new MessageEntity.Time(
                        primitive(cursor, "server_time"),
                        primitive(cursor, "client_time"),
                        primitive(cursor, "previous_message_time"),
                        primitive(cursor, "edited_time"),
                        primitive(cursor, "deleted_time"),
                        text(cursor, "formatted_client_time")));
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndex gives -1 for a column the query did not select, and every helper checks
        // for that before reading.
        int index = CursorUtil.getColumnIndex(cursor, column);
        // A NULL cell and an absent column both give null: a query without message_uid yields a
        // null uid.
        return index == -1 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long number(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndex(cursor, column);
        // Same rule as text, but boxed so that a missing value can be told apart from 0.
        return index == -1 || cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }

    private static Integer integer(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndex(cursor, column);
        return index == -1 || cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index));
    }

    /** A nullable flag column: NULL stays null, 0 is false, any other value true. */
    private static Boolean flag(Cursor cursor, String column) {
        // A stored 2 reads as true, 0 as false and NULL as null.
        Integer value = integer(cursor, column);
        return value == null ? null : Boolean.valueOf(value.intValue() != 0);
    }

    /** A NOT NULL number column (booleans, times); a column not selected reads as 0. */
    private static long primitive(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndex(cursor, column);
        // isNull is not checked, so a NULL cell reads through getLong as 0, the same as an absent
        // column.
        return index == -1 ? 0L : cursor.getLong(index);
    }
}
