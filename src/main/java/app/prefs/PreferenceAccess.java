/*
 * Binds one PreferenceKey and reads its setting through storage.Preferences on every getValue
 * call. Nothing is cached, and forKey returns a new wrapper each time.
 */
package app.prefs;

import app.preferences.PreferenceKey;
import storage.Preferences;

/**
 * One stored setting of the SDK, by its key (stored under the key's name, as
 * app.preferences2.PreferencesRepository reads it).
 */
public final class PreferenceAccess {
    private final PreferenceKey key;

    private PreferenceAccess(PreferenceKey key) {
        this.key = key;
    }

    public static PreferenceAccess forKey(PreferenceKey key) {
        return new PreferenceAccess(key);
    }

    /** The stored value (a set of strings for a set setting); null when none is stored. */
    public Object getValue() {
        return Preferences.read(android.support.v4.media.session.f_2.s(key), true).getData();
    }
}
