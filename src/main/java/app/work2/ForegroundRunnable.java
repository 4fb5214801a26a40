package app.work2;

import android.content.Context;
import android.os.Build;

import androidx.work.impl.model.WorkSpec;

import dispatch.DispatchRunnable;
import futures.ResultFuture;
import futures.SettableResult;
import scheduling.TaskExecutors;
import steps.StepRunnable;
import threading.SerialExecutor;
import worker.BackgroundWorker;
import worker.WorkLogger;

/**
 * Completes the future once the foreground step is done, or at once when it is not needed.
 */
public final class ForegroundRunnable implements Runnable {

    public static final String TAG = WorkLogger.tagWithPrefix("WorkForegroundRunnable");

    public final SettableResult future;

    public final Context context;
    public final WorkSpec workSpec;
    public final BackgroundWorker workManager;
    public final ForegroundNotifier worker;
    public final TaskExecutors taskExecutor;

    public ForegroundRunnable(
            Context context,
            WorkSpec workSpec,
            BackgroundWorker workManager,
            ForegroundNotifier worker,
            TaskExecutors taskExecutor) {
        // The future is created here and completed only through run().
        this.future = new SettableResult();
        this.context = context;
        this.workSpec = workSpec;
        this.workManager = workManager;
        this.worker = worker;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        // The foreground step runs only when workSpec.q is set and the API level is below 31.
        // Otherwise the future is completed with null at once.
        if (workSpec.q && Build.VERSION.SDK_INT < 31) {
            final ResultFuture foregroundFuture = new SettableResult();
            TaskExecutors taskExecutor = this.taskExecutor;
            ((SerialExecutor) taskExecutor.serialExecutor).execute(new StepRunnable(this, 5, foregroundFuture));

            // The listener runs on the same serial executor, so it runs after the step queued
            // above has been posted.
            foregroundFuture.addListener(
                new DispatchRunnable(this, foregroundFuture, 4, false),
                (SerialExecutor) taskExecutor.serialExecutor);
        } else {
            future.set(null);
        }
    }
}
