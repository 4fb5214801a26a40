/*
 * Builds a lookup table from each StorageType ordinal to a case index: Cache is 1, Preferences is
 * 2, CacheAndPreferences is 3.
 */
package app.store;

import storage.StorageType;

public abstract class StoreTypeMapping {

    // Switch case index for each StorageType ordinal
    public static final int[] storageTypeCases;

    static {
        // The table is sized to every StorageType constant, and any constant not listed stays 0.
        int[] cases = new int[StorageType.values().length];
        try {
            // A missing constant throws NoSuchFieldError, which is caught so its entry just stays
            // 0 and loading still succeeds.
            cases[StorageType.Cache.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[StorageType.Preferences.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[StorageType.CacheAndPreferences.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        storageTypeCases = cases;
    }
}
