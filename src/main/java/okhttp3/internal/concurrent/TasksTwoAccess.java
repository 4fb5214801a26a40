package okhttp3.internal.concurrent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches private members of OkHttp's task runner for the library code merged into
 * app/tasks2/TaskRunnable.java (kind 3); it shares the package so javac allows the access.
 * TaskRunner.runTask is private and is reached by reflection.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    public static void runTask(TaskRunner runner, Task task) {
        try {
            Method method = TaskRunner.class.getDeclaredMethod("runTask", Task.class);
            method.setAccessible(true);
            method.invoke(runner, task);
        } catch (InvocationTargetException e) {
            // The task's own failure goes on unchanged to the worker loop.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
