/*
 * Static helpers with no state: closing a cursor when a read fails, finding a column's index by
 * name, wrapping one value in a list, and turning a throwable into the three-element error reply
 * of a channel call. The cursor helpers pair with d_2.I, which opens the cursor they read from.
 */
package com.bumptech.glide;

import android.database.Cursor;
import android.util.Log;

import androidx.room.util.CursorUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import support.ChannelError;

/**
 * The project's cursor helper that R8 placed in this package (the DAO readers of app.messages
 * call it): column lookups by name on a query's cursor. R8 merged two more helpers into it: the
 * one-element list (Kotlin's listOf(element)) and the webview plugin's reply wrapper for a
 * failed host call.
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * Closes the cursor after a failed read; an error from closing is added to the failure as
     * suppressed instead of replacing it.
     */
    public static void e(Cursor cursor, Throwable cause) {
        // Kotlin's closeFinally leaves a null cursor alone, does a plain close whose own error
        // propagates when cause is null, and otherwise suppresses the close error onto cause, so
        // the caller can still rethrow the read failure.
        kotlin.io.CloseableKt.closeFinally(cursor, cause);
    }

    /** Index of the named column in the cursor; a column missing from the result throws. */
    public static int j(Cursor cursor, String name) {
        // Room's lookup throws IllegalArgumentException naming the column when the cursor has no
        // such column.
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** An immutable list holding only the element (also how a channel reply wraps its result). */
    public static <T> List<T> o(T element) {
        // A null element is allowed and gives a one-element list holding null; add or set on the
        // result throws UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    /**
     * The error reply of a webview channel call: a ChannelError sends its own code, message and
     * details; any other throwable its class name, text, and cause with stack trace.
     */
    public static List<Object> s(Throwable exception) {
        if (exception instanceof ChannelError) {
            ChannelError error = (ChannelError) exception;
            // Arrays.asList gives a fixed-size list of three in the order code, message, details,
            // and any of them may be null.
            return Arrays.asList(error.code, error.getMessage(), error.details);
        }
        // For example an IllegalStateException with message x and no cause gives
        // ["IllegalStateException", "java.lang.IllegalStateException: x", "Cause: null,
        // Stacktrace: ..."]; string concatenation prints a null cause as null.
        return Arrays.asList(
                exception.getClass().getSimpleName(),
                exception.toString(),
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
}
