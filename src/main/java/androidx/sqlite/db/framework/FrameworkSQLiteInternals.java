/*
 * Reads the settings stored in a framework open helper and builds a platform delegate like its
 * own. Six getters cast the Object to the helper class and read one private field each. Two
 * factories construct the private nested OpenHelper and DBRefHolder by reflection. newDBRefHolder
 * returns exactly the type that newOpenHelper's constructor expects for dbRef, so the two are used
 * together.
 */
package androidx.sqlite.db.framework;

import app.util.Reflection;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Reaches package-private members of AndroidX SQLite (androidx.sqlite.db.framework) for the library
 * code merged into app/ui/viewer/SwitchLambda.kt (kind 12); it shares the package so javac allows
 * the access. The open helper's settings are private fields and its OpenHelper and DBRefHolder classes are
 * private, so they are reached by reflection. The helper class is Kotlin-internal, so it is taken
 * as Object.
 */
public final class FrameworkSQLiteInternals {

    private static final String HELPER = "androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper";

    private FrameworkSQLiteInternals() {}

    /** The database file name, null for an in-memory database (private field name). */
    public static String name(Object helper) {
        return (String) read(helper, "name");
    }

    /** The context the helper was made with (private field context). */
    public static Context context(Object helper) {
        return (Context) read(helper, "context");
    }

    /** Whether the file lives in the no-backup directory (private field useNoBackupDirectory). */
    public static boolean useNoBackupDirectory(Object helper) {
        // Boolean fields come back boxed, and the (Boolean) cast unboxes them; the same applies to
        // the other two flags.
        return (Boolean) read(helper, "useNoBackupDirectory");
    }

    /** The schema callback (private field callback). */
    public static SupportSQLiteOpenHelper.Callback callback(Object helper) {
        return (SupportSQLiteOpenHelper.Callback) read(helper, "callback");
    }

    /** Whether a corrupt file may be deleted on recovery (private field allowDataLossOnRecovery). */
    public static boolean allowDataLossOnRecovery(Object helper) {
        return (Boolean) read(helper, "allowDataLossOnRecovery");
    }

    /** The write-ahead logging flag set before the delegate existed (private field writeAheadLoggingEnabled). */
    public static boolean writeAheadLoggingEnabled(Object helper) {
        return (Boolean) read(helper, "writeAheadLoggingEnabled");
    }

    /** The platform open helper behind the framework helper (private class OpenHelper, its constructor). */
    public static SQLiteOpenHelper newOpenHelper(Context context, String name, Object dbRef,
            SupportSQLiteOpenHelper.Callback callback, boolean allowDataLossOnRecovery) {
        // Both nested classes are found by binary name. The Class array must match the constructor
        // exactly, with boolean.class for the primitive flag. dbRef must be a DBRefHolder, such as
        // one from newDBRefHolder.
        return (SQLiteOpenHelper) Reflection.make(Reflection.type(HELPER + "$OpenHelper"), new Class<?>[] {Context.class, String.class,
                Reflection.type(HELPER + "$DBRefHolder"), SupportSQLiteOpenHelper.Callback.class, boolean.class},
                context, name, dbRef, callback, allowDataLossOnRecovery);
    }

    /** An empty holder for the wrapped database (private class DBRefHolder, its constructor). */
    public static Object newDBRefHolder() {
        // The (Object) cast makes null a single constructor argument. Without it, null would be
        // taken as the whole varargs array, leaving no argument for the one
        // FrameworkSQLiteDatabase parameter.
        return Reflection.make(Reflection.type(HELPER + "$DBRefHolder"), new Class<?>[] {FrameworkSQLiteDatabase.class}, (Object) null);
    }

    private static Object read(Object helper, String fieldName) {
        // A helper of any other class fails here with ClassCastException before any reflection
        // runs.
        FrameworkSQLiteOpenHelper openHelper = (FrameworkSQLiteOpenHelper) helper;
        return Reflection.get(FrameworkSQLiteOpenHelper.class, fieldName, openHelper);
    }
}
