// Stand-in for OneSignal (not served): its preferences service, values kept per store name and
// key; the project's app.location.SharedPrefsLocationStore reads and writes a long through it.
package prefs;

public interface PrefsStore {
    /** The long stored under the key in the named store, or the default when none is. */
    Long getLong(String store, String key, Long defValue);

    void saveLong(String store, String key, Long value);
}
