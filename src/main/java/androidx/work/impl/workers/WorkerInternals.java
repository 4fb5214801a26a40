/*
 * Gives outside code the private state of a constraint-tracking worker: its result future,
 * parameters, delegate, lock and constraints-unmet flag. It also reads the log tag from the
 * file-level Kotlin class and calls the listener that settles the worker once its delegate's
 * future completes. Every member is reached through Reflection with the owner class named
 * explicitly; static members pass null as the target.
 */
package androidx.work.impl.workers;

import app.util.Reflection;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Reaches package-private members of WorkManager (androidx.work.impl.workers) for the library code
 * merged into app/tasks/TaskRunnable.java (kind 7); it shares the package so javac allows the
 * access. The members are private in ConstraintTrackingWorker, so each is read by reflection.
 */
public final class WorkerInternals {

    private WorkerInternals() {}

    /** The worker's result future (private field future). */
    public static SettableFuture future(ConstraintTrackingWorker worker) {
        // SettableFuture is returned raw, so the type of a result set through it is not checked.
        return (SettableFuture) Reflection.get(ConstraintTrackingWorker.class, "future", worker);
    }

    /** The parameters the worker was created with (private field workerParameters). */
    public static WorkerParameters workerParameters(ConstraintTrackingWorker worker) {
        return (WorkerParameters) Reflection.get(ConstraintTrackingWorker.class, "workerParameters", worker);
    }

    /** Sets the worker the constraint tracker delegates to (private field delegate). */
    public static void setDelegate(ConstraintTrackingWorker worker, ListenableWorker delegate) {
        Reflection.set(ConstraintTrackingWorker.class, "delegate", worker, delegate);
    }

    /** The lock that guards areConstraintsUnmet (private field lock). */
    public static Object lock(ConstraintTrackingWorker worker) {
        return Reflection.get(ConstraintTrackingWorker.class, "lock", worker);
    }

    /** Whether the constraints turned unmet while the delegate ran (private field areConstraintsUnmet). */
    public static boolean areConstraintsUnmet(ConstraintTrackingWorker worker) {
        // Read this while holding the object from lock(), since that lock guards the flag. The
        // (Boolean) cast unboxes the reflective result.
        return (Boolean) Reflection.get(ConstraintTrackingWorker.class, "areConstraintsUnmet", worker);
    }

    /** The worker's log tag (private static field TAG of ConstraintTrackingWorkerKt). */
    public static String TAG() {
        return (String) Reflection.get(ConstraintTrackingWorkerKt.class, "TAG", null);
    }

    /**
     * The listener on the delegate's future (private static setupAndRunConstraintTrackingWork$lambda$3):
     * retry when the constraints turned unmet, else the worker's future takes the delegate's.
     */
    public static void setupAndRunConstraintTrackingWork$lambda$3(ConstraintTrackingWorker worker, ListenableFuture<?> innerFuture) {
        // The method is static, so null is the receiver, and the worker travels as the first
        // argument ahead of the delegate's future.
        Reflection.call(ConstraintTrackingWorker.class, "setupAndRunConstraintTrackingWork$lambda$3", new Class<?>[] {ConstraintTrackingWorker.class, ListenableFuture.class}, null, worker, innerFuture);
    }
}
