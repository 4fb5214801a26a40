// Stand-in for Firebase Crashlytics' user metadata (not served by any registry here): the user id
// of the current session, marked while it waits to be written by its metadata store (TaskRunnable
// task 10). Only the members the project calls.
package storage;

import java.util.concurrent.atomic.AtomicMarkableReference;

import persistence.FirebaseCacheStore;

public final class FirebaseAppStore {
    /** The session the metadata is written for. */
    public final String storeKey;
    public final FirebaseCacheStore cacheStore;
    /** The user id; marked until it is written. */
    public final AtomicMarkableReference<String> pendingValue = new AtomicMarkableReference<>(null, false);

    public FirebaseAppStore(String storeKey, FirebaseCacheStore cacheStore) {
        this.storeKey = storeKey;
        this.cacheStore = cacheStore;
    }
}
