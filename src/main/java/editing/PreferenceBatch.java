/*
 * Collects key-value pairs in an insertion-ordered map and writes them in one editor transaction.
 * commit, apply and save all perform the same write, and their flag chooses a blocking commit or a
 * background apply.
 */
package editing;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import app.preferences.PreferenceKey;
import app.preferences.PreferenceStore;
import config.AppConfig;

/**
 * Changes to the SDK's settings collected by key and written together. Nothing is stored until
 * the batch is written; the flag of the write calls tells whether to write at once (true) or in
 * the background (false).
 */
public final class PreferenceBatch {

    /** The preference store the batch was made for. */
    public PreferenceStore repository;

    /** The values to write, by key. */
    public Map pending = new LinkedHashMap();

    /** The same values to write, under the name the draft load fills them by. */
    public Map values = pending;

    public final void putString(PreferenceKey key, String value) {
        // A later put under the same key replaces the earlier value but keeps its first position
        // in the write order.
        pending.put(key, value);
    }

    /**
     * Writes the pending values under their keys' stored names. Before the SDK's preferences
     * exist nothing is written.
     */
    public final void commit(boolean synchronous) {
        SharedPreferences preferences = AppConfig.getPreferences();
        // Returns with the pending values kept, so a write made after the preferences exist still
        // stores them.
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The map is not cleared after the write, so writing again writes the same values again.
        for (Object entry : pending.entrySet()) {
            Map.Entry keyAndValue = (Map.Entry) entry;
            PreferenceStore.putPreference(editor, (PreferenceKey) keyAndValue.getKey(), keyAndValue.getValue());
        }
        if (synchronous) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public final void apply(boolean synchronous) {
        commit(synchronous);
    }

    public final void save(boolean synchronous) {
        commit(synchronous);
    }
}
