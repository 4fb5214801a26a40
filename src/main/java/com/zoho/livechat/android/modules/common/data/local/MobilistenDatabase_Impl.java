/*
 * Gives Room what it needs to open the messages file. The open helper's delegate creates the table
 * and its hash row on a new file, checks an existing table column by column against
 * MESSAGES_COLUMNS, and passes create, open and destructive-migration events to registered
 * callbacks. Room itself calls createOpenHelper and createInvalidationTracker while building the
 * database. clearAllTables empties the table and compacts the file, and messageDao hands out one
 * shared DAO.
 */
package com.zoho.livechat.android.modules.common.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.messages.MessageDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The database's implementation as Room's generator writes it (Room's builder finds it by the
 * "_Impl" name): the schema of version 1 (the messages table, keyed by chat and message id), its
 * check on open, and the DAO on this database.
 */
public final class MobilistenDatabase_Impl extends MobilistenDatabase {

    /** The messages table: one row per message of a chat, columns as the DAO reads them. */
    static final String CREATE_MESSAGES = "CREATE TABLE IF NOT EXISTS `messages` (`acknowledgement_key` TEXT, `conversation_id` TEXT, `chat_id` TEXT NOT NULL, `r_chat_id` TEXT, `sequence_id` INTEGER, `message_type` TEXT, `status` INTEGER, `message_id` TEXT NOT NULL, `message_uid` TEXT NOT NULL, `message` TEXT, `formatted_message` TEXT, `markdowns` TEXT, `sender` TEXT, `display_name` TEXT, `attachment` TEXT, `meta` TEXT, `responded_message` TEXT, `is_bot` INTEGER NOT NULL, `read_status` INTEGER, `is_typing` INTEGER, `is_edited` INTEGER, `is_deleted` INTEGER, `reply_to` TEXT, `time_difference_content` TEXT, `is_right_aligned` INTEGER NOT NULL, `extras` TEXT, `server_time` INTEGER NOT NULL, `client_time` INTEGER NOT NULL, `previous_message_time` INTEGER NOT NULL, `edited_time` INTEGER NOT NULL, `deleted_time` INTEGER NOT NULL, `formatted_client_time` TEXT, PRIMARY KEY(`chat_id`, `message_id`))";

    /** Hash of the schema above, kept in Room's master table to tell a changed schema. */
    static final String IDENTITY_HASH = "567b11254b100e448b0701987423d7a4";

    /**
     * Column name, type, NOT NULL and primary-key position of the messages table, in table order.
     */
    private static final Object[][] MESSAGES_COLUMNS = {
            {"acknowledgement_key", "TEXT", false, 0},
            {"conversation_id", "TEXT", false, 0},
            {"chat_id", "TEXT", true, 1},
            {"r_chat_id", "TEXT", false, 0},
            {"sequence_id", "INTEGER", false, 0},
            {"message_type", "TEXT", false, 0},
            {"status", "INTEGER", false, 0},
            {"message_id", "TEXT", true, 2},
            {"message_uid", "TEXT", true, 0},
            {"message", "TEXT", false, 0},
            {"formatted_message", "TEXT", false, 0},
            {"markdowns", "TEXT", false, 0},
            {"sender", "TEXT", false, 0},
            {"display_name", "TEXT", false, 0},
            {"attachment", "TEXT", false, 0},
            {"meta", "TEXT", false, 0},
            {"responded_message", "TEXT", false, 0},
            {"is_bot", "INTEGER", true, 0},
            {"read_status", "INTEGER", false, 0},
            {"is_typing", "INTEGER", false, 0},
            {"is_edited", "INTEGER", false, 0},
            {"is_deleted", "INTEGER", false, 0},
            {"reply_to", "TEXT", false, 0},
            {"time_difference_content", "TEXT", false, 0},
            {"is_right_aligned", "INTEGER", true, 0},
            {"extras", "TEXT", false, 0},
            {"server_time", "INTEGER", true, 0},
            {"client_time", "INTEGER", true, 0},
            {"previous_message_time", "INTEGER", true, 0},
            {"edited_time", "INTEGER", true, 0},
            {"deleted_time", "INTEGER", true, 0},
            {"formatted_client_time", "TEXT", false, 0},
    };

    /**
     * Built once by messageDao; volatile so that method's unlocked read sees a fully constructed
     * DAO.
     */
    private volatile MessageDao _messageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate carries schema version 1, and IDENTITY_HASH goes to RoomOpenHelper, which
        // compares it with the hash stored in the file on open; CREATE_MESSAGES and
        // MESSAGES_COLUMNS must describe the same table or onValidateSchema fails.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs on a new file: first the table, then Room's master table and its hash row,
                // so the next open finds the hash it checks against IDENTITY_HASH.
                db.execSQL(CREATE_MESSAGES);
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used when Room rebuilds the schema by dropping it; every registered callback
                // then hears of it through onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `messages`");
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the invalidation tracker set up on it before the
                // callbacks run, so anything they do through this database finds it ready.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(MESSAGES_COLUMNS.length);
                // Each row becomes one column: {"message_id", "TEXT", true, 2} is a non-null text
                // column, second in the primary key after chat_id, matching PRIMARY KEY(chat_id,
                // message_id). Rows must keep the order String, String, Boolean, Integer, or the
                // casts throw on open.
                for (Object[] column : MESSAGES_COLUMNS) {
                    String name = (String) column[0];
                    columns.put(name, new TableInfo.Column(name, (String) column[1], (Boolean) column[2],
                            (Integer) column[3], null, TableInfo.CREATED_FROM_ENTITY));
                }
                // No foreign keys and no indices are expected; TableInfo.read takes the table's
                // real shape from the open file.
                TableInfo expected = new TableInfo("messages", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existing = TableInfo.read(db, "messages");
                // On a mismatch Room ends the open with an error carrying both shapes, rather than
                // reading a table whose columns differ from the entity's.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(MessageEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        // config.name is the file name given to Room's builder, and the factory supplies the
        // SQLite open helper that drives this callback.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the messages table is watched, with no shadow tables or views, so change
        // notifications come from writes to messages.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "messages");
    }

    @Override
    public void clearAllTables() {
        // The builder in the base class does not allow main-thread queries, so calling this on the
        // main thread throws.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; if it throws, endTransaction in the finally block
            // rolls it back.
            beginTransaction();
            db.execSQL("DELETE FROM `messages`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the deletions into the main
            // file and VACUUM shrinks it; SQLite refuses VACUUM inside a transaction, hence the
            // check.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MessageDao messageDao() {
        // Fast path without the lock once the DAO exists; the check is repeated under the lock so
        // racing first calls build only one DAO.
        if (_messageDao != null) {
            return _messageDao;
        }
        synchronized (this) {
            if (_messageDao == null) {
                _messageDao = new MessageDao(this);
            }
            return _messageDao;
        }
    }
}
