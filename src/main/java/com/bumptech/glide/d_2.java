/*
 * Static helpers with no state: running a query on a Room database for a cursor, searching the
 * views below a root for an id, and loading a drawable resource through AppCompat.
 */
package com.bumptech.glide;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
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
        // The caller owns the returned cursor and must close it, as c_2.e does after a failed
        // read.
        return DBUtil.query(database, query, false, null);
    }

    /**
     * The view bindings' child lookup: the first view with the id under one of rootView's
     * children (rootView itself is not matched), or null.
     */
    public static View h(View rootView, int id) {
        // A plain View has no children to search, so it gives null even when its own id matches.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        // Children are tried in index order, and findViewById searches each child's whole subtree,
        // the child itself included; with children A and B both holding the id, A's match wins.
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The drawable resource in the context's theme (vectors included), or null. */
    public static Drawable l(Context context, int drawableRes) {
        // AppCompatResources also loads vector and animated vector drawables on older platform
        // versions.
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
