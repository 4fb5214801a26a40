/*
 * Every getter fetches the SharedPreferences from AppConfig on each call, treats a null store as
 * empty, and wraps the read in a try so a RuntimeException comes back as an error result instead
 * of being thrown. The methods are static, so the shared instance and its lock carry no state the
 * reads depend on. remove is the one write and returns nothing.
 */
package storage;

import android.content.SharedPreferences;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;

import app.preferences.PreferenceKey;
import config.AppConfig;

/**
 * The local data source of the SDK's settings: reads of its preferences by stored key name, each
 * handed back as a result. One instance is shared (made under lock by the preference store); the
 * reads themselves need none of its state. Before the SDK's preferences exist every read is a
 * success without data.
 */
public final class Preferences {

    public static final Object lock = new Object();
    public static Preferences instance;

    public Preferences() {
    }

    /**
     * May give null, which every caller checks before reading.
     */
    private static SharedPreferences preferences() {
        return AppConfig.getPreferences();
    }

    /**
     * The value stored under key, whatever its type; a failure when reading throws. The flag is
     * true at every call, and what false would change is not shown by any caller.
     */
    public static SalesIQResult<Object> read(String key, boolean flag) {
        try {
            SharedPreferences preferences = preferences();
            // getAll holds values of every stored type, so no type cast can fail here; a missing
            // key gives null data rather than an error.
            return new SalesIQResult<>(preferences != null ? preferences.getAll().get(key) : null);
        } catch (RuntimeException exception) {
            return SalesIQResult.error(exception);
        }
    }

    /** The boolean stored under key; no data when there is none. */
    public static SalesIQResult<Boolean> getBoolean(String key) {
        try {
            SharedPreferences preferences = preferences();
            // Checking contains first tells a missing key (null data) from a stored false, which
            // getBoolean's default alone could not.
            if (preferences == null || !preferences.contains(key)) {
                return new SalesIQResult<>((Boolean) null);
            }
            // A key holding another type, such as a String, makes getBoolean throw
            // ClassCastException, which ends as an error result.
            return new SalesIQResult<>(preferences.getBoolean(key, false));
        } catch (RuntimeException exception) {
            return SalesIQResult.error(exception);
        }
    }

    /** The boolean stored under key, or defaultValue. */
    public static SalesIQResult<Boolean> getBooleanOrDefault(String key, boolean defaultValue) {
        try {
            SharedPreferences preferences = preferences();
            // Here a missing key or a missing store both give defaultValue, unlike getBoolean's
            // null.
            return new SalesIQResult<>(preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue);
        } catch (RuntimeException exception) {
            return SalesIQResult.error(exception);
        }
    }

    /** The long stored under key, or defaultValue. */
    public static SalesIQResult<Long> getLong(String key, long defaultValue) {
        try {
            SharedPreferences preferences = preferences();
            // SharedPreferences does not widen: a value stored as an int under key throws
            // ClassCastException here, and the result is an error, not defaultValue.
            return new SalesIQResult<>(preferences != null ? preferences.getLong(key, defaultValue) : defaultValue);
        } catch (RuntimeException exception) {
            return SalesIQResult.error(exception);
        }
    }

    /** The string stored under the key's stored name, or defaultValue. */
    public static SalesIQResult<String> getString(PreferenceKey key, String defaultValue) {
        try {
            SharedPreferences preferences = preferences();
            String name = android.support.v4.media.session.f_2.s(key);
            return new SalesIQResult<>(preferences != null ? preferences.getString(name, defaultValue) : defaultValue);
        } catch (RuntimeException exception) {
            return SalesIQResult.error(exception);
        }
    }

    /** Whether anything is stored under key. */
    public static SalesIQResult<Boolean> contains(String key) {
        try {
            SharedPreferences preferences = preferences();
            // A missing store counts as holding nothing, so this gives false rather than an error.
            return new SalesIQResult<>(preferences != null && preferences.contains(key));
        } catch (RuntimeException exception) {
            return SalesIQResult.error(exception);
        }
    }

    /** A copy of the string set stored under key (the stored one must not be changed); no data when there is none. */
    public static SalesIQResult<java.util.HashSet<String>> getStringSet(String key) {
        try {
            SharedPreferences preferences = preferences();
            java.util.Set<String> stored = preferences != null ? preferences.getStringSet(key, null) : null;
            return new SalesIQResult<>(stored != null ? new java.util.HashSet<>(stored) : null);
        } catch (RuntimeException exception) {
            return SalesIQResult.error(exception);
        }
    }

    /** Removes what is stored under key, so that later reads give their defaults. */
    public static void remove(String key) {
        // Unlike the getters, this has no try, so a RuntimeException reaches the caller; apply
        // updates memory at once and writes the file in the background.
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
