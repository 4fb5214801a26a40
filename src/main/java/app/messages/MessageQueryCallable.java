/*
 * Runs one Room query inside a database transaction and returns its result in one of three shapes
 * chosen by kind: a list with an entity for each row, the first row's entity or null, or an
 * integer from the first column of the first row. Every branch follows the same order: begin a
 * transaction, get a cursor from d_2.I, read, mark the transaction successful, then close the
 * cursor and end the transaction in nested finally blocks. MessageDao.readMessageEntity converts
 * rows, reading from the cursor's current position.
 */
package app.messages;

import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MessageQueryCallable implements Callable {
    // Selects which query shape call() runs: 0 = list, 1 = single entity, otherwise a count
    public final int kind;
    /**
     * Supplies the database that runs the query and is passed to readMessageEntity.
     */
    public final MessageDao messageDao;
    /**
     * The query executed by every branch of call().
     */
    public final RoomSQLiteQuery query;

    public MessageQueryCallable(MessageDao messageDao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.messageDao = messageDao;
        this.query = query;
    }

    /**
     * The result type depends on kind: ArrayList for 0, MessageEntity or null for 1, and Integer
     * for any other value, so callers must cast to match the kind they passed.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object count;
        Object entity;
        // Kinds 2, 3 and any other value run identical count code; only 0 and 1 behave
        // differently.
        switch (this.kind) {
            case 0:
                MessageDao messageDao0 = this.messageDao;
                RoomDatabase databaseWrapper0 = messageDao0.database;
                // The transaction begins before the cursor opens, so the read happens inside it.
                // If reading throws, setTransactionSuccessful is skipped and endTransaction closes
                // the transaction without marking it successful.
                databaseWrapper0.beginTransaction();
                ArrayList<MessageEntity> list;
                try {
                    Cursor cursor = d_2.I(databaseWrapper0, this.query);
                    try {
                        // getCount only sets the initial capacity; an empty result gives an empty
                        // list, never null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // moveToNext has already placed the cursor on the row that
                            // readMessageEntity reads.
                            list.add(MessageDao.readMessageEntity(messageDao0, cursor));
                        }
                        databaseWrapper0.setTransactionSuccessful();
                    } finally {
                        // The cursor closes in the inner finally, before endTransaction runs in
                        // the outer one.
                        cursor.close();
                    }
                } finally {
                    databaseWrapper0.endTransaction();
                }
                return list;
            case 1:
                MessageDao messageDao = this.messageDao;
                RoomDatabase databaseWrapper = messageDao.database;
                databaseWrapper.beginTransaction();
                try {
                    Cursor cursor = d_2.I(databaseWrapper, this.query);
                    try {
                        // Only the first row is converted; with no rows the branch still marks
                        // success and returns null.
                        if (cursor.moveToFirst()) {
                            entity = MessageDao.readMessageEntity(messageDao, cursor);
                            databaseWrapper.setTransactionSuccessful();
                            return entity;
                        }
                        entity = null;
                        databaseWrapper.setTransactionSuccessful();
                        return entity;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    databaseWrapper.endTransaction();
                }
            case 2:
                MessageDao messageDao2 = this.messageDao;
                RoomDatabase databaseWrapper2 = messageDao2.database;
                databaseWrapper2.beginTransaction();
                try {
                    Cursor cursor = d_2.I(databaseWrapper2, this.query);
                    try {
                        // An empty result counts as 0. Otherwise the first column of the first row
                        // is boxed as an Integer, so a row whose first value is 7 returns 7.
                        count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                        databaseWrapper2.setTransactionSuccessful();
                        return count;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    databaseWrapper2.endTransaction();
                }
            case 3:
                MessageDao messageDao3 = this.messageDao;
                RoomDatabase databaseWrapper3 = messageDao3.database;
                databaseWrapper3.beginTransaction();
                try {
                    Cursor cursor = d_2.I(databaseWrapper3, this.query);
                    try {
                        // This branch matches the one above: no rows gives 0, otherwise the first
                        // column's int.
                        count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                        databaseWrapper3.setTransactionSuccessful();
                        return count;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    databaseWrapper3.endTransaction();
                }
            default:
                MessageDao messageDao4 = this.messageDao;
                RoomDatabase databaseWrapper4 = messageDao4.database;
                databaseWrapper4.beginTransaction();
                try {
                    Cursor cursor = d_2.I(databaseWrapper4, this.query);
                    try {
                        // Any kind other than 0 to 3 falls here and gets the same first-column
                        // integer, or 0 for an empty result.
                        count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                        databaseWrapper4.setTransactionSuccessful();
                        return count;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    databaseWrapper4.endTransaction();
                }
        }
    }
}
