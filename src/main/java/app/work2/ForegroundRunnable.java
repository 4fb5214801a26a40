/*
 * Decides whether a unit of work needs a foreground step before it continues, and reports through
 * future. Expedited specs on SDK levels below 31 go through two steps on the main-thread executor
 * that share a private future. All other specs complete future with null at once.
 */
package app.work2;

import android.content.Context;
import android.os.Build;

import androidx.work.ForegroundUpdater;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import dispatch.DispatchRunnable;
import steps.StepRunnable;

public final class ForegroundRunnable implements Runnable {

    public static final String TAG = Logger.tagWithPrefix("WorkForegroundRunnable");

    public final SettableFuture future;

    public final Context context;
    public final WorkSpec workSpec;
    public final ListenableWorker workManager;
    public final ForegroundUpdater worker;
    public final TaskExecutor taskExecutor;

    public ForegroundRunnable(
            Context context,
            WorkSpec workSpec,
            ListenableWorker workManager,
            ForegroundUpdater worker,
            TaskExecutor taskExecutor) {
        this.future = SettableFuture.create();
        this.context = context;
        this.workSpec = workSpec;
        this.workManager = workManager;
        this.worker = worker;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        // Level 31 is Android 12 (S). An expedited spec on any earlier level takes the two-step
        // path, and a non-expedited spec on any level skips it.
        if (workSpec.expedited && Build.VERSION.SDK_INT < 31) {
            // foregroundFuture joins the two steps. The StepRunnable of type 5 receives it, and
            // the DispatchRunnable of type 4 is registered as its listener. Both run on the
            // main-thread executor, so the second step runs only once the future is completed.
            final SettableFuture foregroundFuture = SettableFuture.create();
            TaskExecutor taskExecutor = this.taskExecutor;
            taskExecutor.getMainThreadExecutor().execute(new StepRunnable(this, 5, foregroundFuture));

            foregroundFuture.addListener(
                new DispatchRunnable(this, foregroundFuture, 4, false),
                taskExecutor.getMainThreadExecutor());
        } else {
            future.set(null);
        }
    }
}
