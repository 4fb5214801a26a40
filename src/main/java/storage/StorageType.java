/*
 * Three field-free constants, declared in the order Cache, Preferences, CacheAndPreferences, which
 * fixes their ordinals.
 */
package storage;

/** Where a stored value lives: the local cache, the preferences, or both. */
public enum StorageType {
    Cache,
    Preferences,
    CacheAndPreferences
}
