package androidx.work.impl.workers;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches package-private members of WorkManager (androidx.work.impl.workers) for the library code
 * merged into app/tasks/TaskRunnable.java (kind 7); it shares the package so javac allows the
 * access. The members are private in ConstraintTrackingWorker, so each is read by reflection.
 */
public final class WorkerInternals {

    private WorkerInternals() {}

    /** The worker's result future (private field future). */
    public static SettableFuture future(ConstraintTrackingWorker worker) {
        return (SettableFuture) read(ConstraintTrackingWorker.class, "future", worker);
    }

    /** The parameters the worker was created with (private field workerParameters). */
    public static WorkerParameters workerParameters(ConstraintTrackingWorker worker) {
        return (WorkerParameters) read(ConstraintTrackingWorker.class, "workerParameters", worker);
    }

    /** Sets the worker the constraint tracker delegates to (private field delegate). */
    public static void setDelegate(ConstraintTrackingWorker worker, ListenableWorker delegate) {
        write(ConstraintTrackingWorker.class, "delegate", worker, delegate);
    }

    /** The lock that guards areConstraintsUnmet (private field lock). */
    public static Object lock(ConstraintTrackingWorker worker) {
        return read(ConstraintTrackingWorker.class, "lock", worker);
    }

    /** Whether the constraints turned unmet while the delegate ran (private field areConstraintsUnmet). */
    public static boolean areConstraintsUnmet(ConstraintTrackingWorker worker) {
        return (Boolean) read(ConstraintTrackingWorker.class, "areConstraintsUnmet", worker);
    }

    /** The worker's log tag (private static field TAG of ConstraintTrackingWorkerKt). */
    public static String TAG() {
        return (String) read(ConstraintTrackingWorkerKt.class, "TAG", null);
    }

    /**
     * The listener on the delegate's future (private static setupAndRunConstraintTrackingWork$lambda$3):
     * retry when the constraints turned unmet, else the worker's future takes the delegate's.
     */
    public static void setupAndRunConstraintTrackingWork$lambda$3(ConstraintTrackingWorker worker, ListenableFuture<?> innerFuture) {
        try {
            Method method = ConstraintTrackingWorker.class.getDeclaredMethod(
                    "setupAndRunConstraintTrackingWork$lambda$3", ConstraintTrackingWorker.class, ListenableFuture.class);
            method.setAccessible(true);
            method.invoke(null, worker, innerFuture);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Class<?> owner, String name, Object instance) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Class<?> owner, String name, Object instance, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }
}
