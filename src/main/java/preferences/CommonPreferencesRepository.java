/*
 * Provides only a shared monitor object that writers synchronize on; the class holds no other
 * state.
 */
package preferences;

/**
 * The shared preferences repository the app.preferences2 readers and writers hold; writes to the
 * session's conversation attributes are made under its lock.
 */
public final class CommonPreferencesRepository {
    public static final Object lock = new Object();
}
