package androidx.datastore.preferences;

import java.lang.reflect.Field;

/**
 * Reaches package-private members of AndroidX DataStore Preferences (androidx.datastore.preferences)
 * for the library code merged into app/chat/ui/ChatActionLambda.java (kind 3); it shares the
 * package so javac allows the access. The delegate's name is private (its Kotlin accessor is
 * synthetic), so it is read by reflection.
 */
public final class PreferenceDataStoreInternals {

    private PreferenceDataStoreInternals() {}

    /** The store name the delegate was made with (private field name). */
    public static String name(PreferenceDataStoreSingletonDelegate delegate) {
        try {
            Field field = PreferenceDataStoreSingletonDelegate.class.getDeclaredField("name");
            field.setAccessible(true);
            return (String) field.get(delegate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
