// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 0 uses: the
// runnable a task queue hands its executor. Kind 5 runs the queue's work.
package actions;

import app.tasks.TaskQueue;

public final class QueuedAction implements Runnable {

    private final int kind;
    private final TaskQueue queue;

    public QueuedAction(int kind, TaskQueue queue) {
        this.kind = kind;
        this.queue = queue;
    }

    @Override
    public void run() {
        if (kind != 5) {
            throw new IllegalStateException("QueuedAction kind " + kind + " is not known");
        }
        queue.work.run();
    }
}
