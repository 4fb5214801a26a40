/*
 * Runs a prepared Room query against the DAO's database and returns a single value from column 0
 * of the first row. queryType selects the Java type of that value and what an empty result
 * becomes. Every branch closes the cursor and releases the query in finally, so an instance serves
 * one call().
 */
package app.messages;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase_Impl;

import java.util.concurrent.Callable;

public final class ScalarQuery implements Callable {
    public final RoomSQLiteQuery query;
    /**
     * 0 gives a nullable Long, 1 and 2 give an Integer that defaults to 0, and any other value
     * gives a Long that defaults to 0L.
     */
    public final int queryType;
    public final MessageDao dao;

    public ScalarQuery(MessageDao messageDao, RoomSQLiteQuery roomQuery, int queryType) {
        this.queryType = queryType;
        this.dao = messageDao;
        this.query = roomQuery;
    }

    @Override
    public final Object call() {
        switch (this.queryType) {
            case 0:
                MobilistenDatabase_Impl __db = this.dao.database;
                RoomSQLiteQuery roomQuery = this.query;
                Cursor __cursor = com.bumptech.glide.d_2.I(__db, roomQuery);
                try {
                    // Type 0 returns null both when there are no rows and when column 0 holds
                    // NULL, so callers of this mode must handle null.
                    Long result = __cursor.moveToFirst() && !__cursor.isNull(0) ? Long.valueOf(__cursor.getLong(0)) : null;
                    return result;
                } finally {
                    __cursor.close();
                    roomQuery.release();
                }
            case 1:
                __db = this.dao.database;
                roomQuery = this.query;
                __cursor = com.bumptech.glide.d_2.I(__db, roomQuery);
                try {
                    // Cases 1 and 2 behave identically: an empty result yields 0 instead of null.
                    Integer result = __cursor.moveToFirst() ? Integer.valueOf(__cursor.getInt(0)) : Integer.valueOf(0);
                    return result;
                } finally {
                    __cursor.close();
                    roomQuery.release();
                }
            case 2:
                __db = this.dao.database;
                roomQuery = this.query;
                __cursor = com.bumptech.glide.d_2.I(__db, roomQuery);
                try {
                    Integer result = __cursor.moveToFirst() ? Integer.valueOf(__cursor.getInt(0)) : Integer.valueOf(0);
                    return result;
                } finally {
                    __cursor.close();
                    roomQuery.release();
                }
            default:
                __db = this.dao.database;
                roomQuery = this.query;
                __cursor = com.bumptech.glide.d_2.I(__db, roomQuery);
                try {
                    // Any other queryType, including a negative one, lands here and reads a long;
                    // no rows gives 0L.
                    Long result = __cursor.moveToFirst() ? Long.valueOf(__cursor.getLong(0)) : Long.valueOf(0L);
                    return result;
                } finally {
                    __cursor.close();
                    roomQuery.release();
                }
        }
    }
}
