package com.bumptech.glide;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * The project's cursor helper that R8 placed in this package (the DAO readers of app.messages
 * call it): column lookups by name on a query's cursor.
 */
public final class c_2 {

    private c_2() {
    }

    /** Index of the named column in the cursor; a column missing from the result throws. */
    public static int j(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
