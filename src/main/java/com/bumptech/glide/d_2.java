package com.bumptech.glide;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The project's database helper that R8 placed in this package (the DAO readers of app.messages
 * call it): runs a query on a Room database.
 */
public final class d_2 {

    private d_2() {
    }

    /** Runs the query on the database and returns its cursor (not copied, no cancellation). */
    public static Cursor I(RoomDatabase database, SupportSQLiteQuery query) {
        return DBUtil.query(database, query, false, null);
    }
}
