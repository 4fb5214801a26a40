/*
 * Reads and writes one string preference, the visitor's email, through PreferenceReader under
 * PreferenceKey.VisitorEmail. getEmail falls back to null when the key has no value, and store
 * hands the write to apply(false).
 */
package app.notification;

import app.preferences.PreferenceKey;
import app.trigger2.PreferenceReader;

/**
 * The visitor's email as the app last set it: stored under PreferenceKey.VisitorEmail, sent with
 * the push registration (app.chat.ui.TaskRunnable) and saved by VisitorInfoCoroutine.
 */
public final class VisitorEmailStore {

    private VisitorEmailStore() {
    }

    /** The stored email, or null when none was set. */
    public static String getEmail() {
        return PreferenceReader.readStringPreferenceOrDefault(PreferenceKey.VisitorEmail, null);
    }

    /** Stores the email in the background (the write is not waited for). */
    public static void store(String email) {
        PreferenceReader.putStringPreference(PreferenceKey.VisitorEmail, email).apply(false);
    }
}
