// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 0 uses: a
// queue of work that is run on its executor (kind 0 hands the executor a QueuedAction of kind 5).
package app.tasks;

import executors.TaskExecutor;

public final class TaskQueue {

    /** The executor the queued work runs on (a TaskExecutor). */
    public final Object executor;

    /** The work the queue's action runs. */
    public final Runnable work;

    public TaskQueue(TaskExecutor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }
}
