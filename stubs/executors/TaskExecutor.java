// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 0 uses: the
// executor a task queue submits its actions to.
package executors;

import java.util.concurrent.Executor;

public final class TaskExecutor {

    private final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    /** Runs the task on the underlying executor. */
    public void submit(Runnable task) {
        executor.execute(task);
    }
}
