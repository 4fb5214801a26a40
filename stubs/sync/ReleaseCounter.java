// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 9 uses: a
// count of pending parts, taken down by one per kind-9 run under its lock; at zero it releases and
// runs its completion, below zero kind 9 records the failure.
package sync;

public final class ReleaseCounter {

    public final Object lock = new Object();

    public boolean released;

    public long pendingCount;

    public Exception failure;

    private final Runnable completion;

    public ReleaseCounter(long pendingCount, Runnable completion) {
        this.pendingCount = pendingCount;
        this.completion = completion;
    }

    /** Called under the lock when the count reaches zero: releases the counter and completes. */
    public void onCountReached() {
        released = true;
        completion.run();
    }
}
