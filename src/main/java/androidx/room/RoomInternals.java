/*
 * Exposes a shared statement's SQL text by calling its protected createQuery directly, and the
 * RoomDatabase it belongs to by a reflective read of a private field.
 */
package androidx.room;

import app.util.Reflection;

/**
 * Reaches package-private members of AndroidX Room (androidx.room) for the library code merged
 * into app/ui/viewer/SwitchLambda.kt (kind 9); it shares the package so javac allows the access.
 * The statement's database is a private field, so it is read by reflection.
 */
public final class RoomInternals {

    private RoomInternals() {}

    /** The statement's SQL (protected method createQuery, open to this package). */
    public static String createQuery(SharedSQLiteStatement statement) {
        return statement.createQuery();
    }

    /** The database the statement compiles against (private field database). */
    public static RoomDatabase database(SharedSQLiteStatement statement) {
        // The owner class is fixed to SharedSQLiteStatement, where the field is declared, so
        // statement may be an instance of any subclass.
        return (RoomDatabase) Reflection.get(SharedSQLiteStatement.class, "database", statement);
    }
}
