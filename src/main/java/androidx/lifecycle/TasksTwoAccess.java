/*
 * Static pass-throughs to LiveData's package-level lock, pending value and NOT_SET marker, and to
 * its protected setValue, plus the owner's saved-state-handles view model. The two-argument
 * mPendingData stores the value and returns it, so an assignment used as an expression becomes one
 * call.
 */
package androidx.lifecycle;

/**
 * Reaches package-private members of AndroidX lifecycle's LiveData for the library code merged
 * into app/tasks2/TaskRunnable.java (kind 19), and of SavedStateHandleSupport for the code merged
 * into app/ui/viewer/SwitchLambda.kt (kind 14); it shares the package so javac allows the access.
 * getSavedStateHandlesVM is Kotlin-internal (public in bytecode), so Java calls it directly.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    /**
     * LiveData synchronizes on this object around mPendingData, so callers touching the pending
     * value should hold it too.
     */
    public static Object mDataLock(LiveData liveData) {
        return liveData.mDataLock;
    }

    public static Object mPendingData(LiveData liveData) {
        return liveData.mPendingData;
    }

    public static Object mPendingData(LiveData liveData, Object value) {
        liveData.mPendingData = value;
        return value;
    }

    /**
     * mPendingData holds this marker when no value is pending; compare against it by identity.
     */
    public static Object NOT_SET() {
        return LiveData.NOT_SET;
    }

    public static void setValue(LiveData liveData, Object value) {
        liveData.setValue(value);
    }

    /** The owner's view model that keeps its SavedStateHandles (internal getSavedStateHandlesVM). */
    public static ViewModel getSavedStateHandlesVM(ViewModelStoreOwner owner) {
        return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
    }
}
