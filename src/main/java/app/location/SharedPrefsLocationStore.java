/*
 * Persists the time of the last location fetch as a long in the prefs store, under a fixed key in
 * the "OneSignal" group, for the LocationTimeStore interface.
 */
package app.location;

import prefs.PrefsStore;

import kotlin.jvm.internal.Intrinsics;

import locationapi.LocationTimeStore;

public final class SharedPrefsLocationStore implements LocationTimeStore {

    private final PrefsStore _prefs;

    public SharedPrefsLocationStore(PrefsStore prefs) {
        Intrinsics.checkNotNullParameter(prefs, "_prefs");

        this._prefs = prefs;
    }

    @Override
    public long getLastLocationTime() {
        // When nothing is stored yet, the read falls back to -600000.
        Long value = this._prefs.getLong("OneSignal", "OS_LAST_LOCATION_TIME", -600000L);
        // Throws if the store hands back null instead of a value.
        Intrinsics.checkNotNull(value);
        return value;
    }

    @Override
    public void setLastLocationTime(long value) {
        this._prefs.saveLong("OneSignal", "OS_LAST_LOCATION_TIME", value);
    }
}
