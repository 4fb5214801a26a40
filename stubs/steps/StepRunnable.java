// Stands in for a library "kind" dispatcher in the form R8 left it: WorkManager's foreground step
// (kind 5 of the merged app.work2.ForegroundRunnable) asks the worker for its foreground info
// into the step's future, unless the work's future was cancelled.
package steps;

import androidx.work.impl.utils.futures.SettableFuture;

import app.work2.ForegroundRunnable;

public final class StepRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object future;

    public StepRunnable(Object owner, int kind, Object future) {
        this.owner = owner;
        this.kind = kind;
        this.future = future;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ForegroundRunnable runnable = (ForegroundRunnable) owner;
            SettableFuture foregroundFuture = (SettableFuture) future;
            if (runnable.future.isCancelled()) {
                foregroundFuture.cancel(true);
            } else {
                foregroundFuture.setFuture(runnable.workManager.getForegroundInfoAsync());
            }
        }
    }
}
