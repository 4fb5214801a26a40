// Stand-in for Firebase Crashlytics' serializable keys map (not served by any registry here): the
// keys of a user metadata, marked while they wait to be written, with the queued write task
// (TaskRunnable task 11 clears it and writes the keys). Only the members the project calls.
package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import persistence.KeyValueMap;
import storage.FirebaseAppStore;

public final class KeysSnapshot {
    public final FirebaseAppStore store;
    /** Whether these are the library's internal keys. */
    public final boolean options;
    public final AtomicMarkableReference<KeyValueMap> markedKeys = new AtomicMarkableReference<>(new KeyValueMap(), false);
    public final AtomicReference<Runnable> pendingTask = new AtomicReference<>(null);

    public KeysSnapshot(FirebaseAppStore store, boolean options) {
        this.store = store;
        this.options = options;
    }
}
