// Stands in for a library "kind" dispatcher in the form R8 left it: kind 4 is WorkManager's
// listener of the merged app.work2.ForegroundRunnable's foreground step. With the worker's
// foreground info it has the work run in the foreground (the runnable's future follows that);
// a worker marked important that gave none fails the future.
package dispatch;

import androidx.work.ForegroundInfo;
import androidx.work.Logger;
import androidx.work.impl.utils.futures.SettableFuture;

import app.work2.ForegroundRunnable;

public final class DispatchRunnable implements Runnable {
    public final Object owner;
    public final Object future;
    public final int kind;
    public final boolean flag;

    public DispatchRunnable(Object owner, Object future, int kind, boolean flag) {
        this.owner = owner;
        this.future = future;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind != 4) {
            return;
        }
        ForegroundRunnable runnable = (ForegroundRunnable) owner;
        try {
            ForegroundInfo info = (ForegroundInfo) ((SettableFuture) future).get();
            if (info == null) {
                throw new IllegalStateException("Worker was marked important (" + runnable.workSpec.workerClassName
                        + ") but did not provide ForegroundInfo");
            }
            Logger.get().debug(ForegroundRunnable.TAG, "Updating notification for " + runnable.workSpec.workerClassName);
            runnable.future.setFuture(runnable.worker.setForegroundAsync(runnable.context, runnable.workManager.getId(), info));
        } catch (Throwable t) {
            runnable.future.setException(t);
        }
    }
}
