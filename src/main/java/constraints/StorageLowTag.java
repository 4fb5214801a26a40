/*
 * The class holds one constant, WorkManager's prefixed log tag for the storage-not-low tracker,
 * computed once when the class loads.
 */
package constraints;

import androidx.work.Logger;

/** The log tag of WorkManager's storage-not-low tracker (app.broadcast.MultiEventReceiver kind 1 logs under it). */
public final class StorageLowTag {
    public static final String TAG = Logger.tagWithPrefix("StorageNotLowTracker");

    private StorageLowTag() {
    }
}
