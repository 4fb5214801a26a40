/*
 * Keeps maps from identifiers to weak and to strong references, plus the reverse map from each
 * weak reference to its identifier. These maps and the closed flag are the state the cleanup pass
 * reads. The constructor schedules the first pass on the main looper.
 */
package app.channel.handlers;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.function.Function;

import bridge.FinalizationListener;

/**
 * The webview plugin's registry of the Java instances Dart holds by identifier, weakly and
 * strongly. Collected instances land in the reference queue; a cleanup pass (TaskRunnable task 17)
 * drops their entries and tells the finalization listener's host API, then posts itself again
 * after cleanupIntervalMs until the registry is closed.
 */
public final class InstanceRegistry {

    public boolean closed;

    /**
     * Weak references registered with this queue are put on it after their referent has been
     * collected.
     */
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    /** Identifier of each weak reference, so a collected reference finds its entries. */
    public final HashMap<WeakReference<Object>, Long> referenceIds = new HashMap<>();

    public final HashMap<Long, WeakReference<Object>> weakInstances = new HashMap<>();

    public final HashMap<Long, Object> strongInstances = new HashMap<>();

    public final FinalizationListener finalizationListener;

    /**
     * Bound to the main looper, so every cleanup pass runs on the main thread, whichever thread
     * built the registry.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable cleanupRunnable;

    public final long cleanupIntervalMs;

    /**
     * Starts the periodic cleanup on the main thread; cleanupTask builds the pass for this registry
     * (new TaskRunnable(17, registry)).
     */
    public InstanceRegistry(FinalizationListener finalizationListener, Function<InstanceRegistry, Runnable> cleanupTask, long cleanupIntervalMs) {
        this.finalizationListener = finalizationListener;
        this.cleanupRunnable = cleanupTask.apply(this);
        this.cleanupIntervalMs = cleanupIntervalMs;
        // The first pass runs cleanupIntervalMs after construction, not at once.
        handler.postDelayed(cleanupRunnable, cleanupIntervalMs);
    }
}
