package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Reaches package-private members of AndroidX SQLite (androidx.sqlite.db.framework) for the library
 * code merged into app/ui/viewer/SwitchLambda.kt (kind 12); it shares the package so javac allows
 * the access. The open helper's settings are private fields and its OpenHelper and DBRefHolder classes are
 * private, so they are reached by reflection. The helper class is Kotlin-internal, so it is taken
 * as Object.
 */
public final class FrameworkSQLiteInternals {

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
        try {
            Class<?> dbRefClass = Class.forName("androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper$DBRefHolder");
            Constructor<?> constructor = Class.forName("androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper$OpenHelper")
                    .getDeclaredConstructor(Context.class, String.class, dbRefClass,
                            SupportSQLiteOpenHelper.Callback.class, boolean.class);
            constructor.setAccessible(true);
            return (SQLiteOpenHelper) constructor.newInstance(context, name, dbRef, callback, allowDataLossOnRecovery);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An empty holder for the wrapped database (private class DBRefHolder, its constructor). */
    public static Object newDBRefHolder() {
        try {
            Class<?> dbRefClass = Class.forName("androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper$DBRefHolder");
            Constructor<?> constructor = dbRefClass.getDeclaredConstructor(FrameworkSQLiteDatabase.class);
            constructor.setAccessible(true);
            return constructor.newInstance((Object) null);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }

    private static Object read(Object helper, String fieldName) {
        FrameworkSQLiteOpenHelper openHelper = (FrameworkSQLiteOpenHelper) helper;
        try {
            Field field = FrameworkSQLiteOpenHelper.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(openHelper);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
