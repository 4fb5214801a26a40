// Stand-in for Firebase Analytics (not served): the measurement work that the app receiver queues
// (app.broadcast.MultiEventReceiver kind 9): kind 8 takes the measurement instance when triggers
// are available, kind 9 the receiver when batches are available. Without the measurement service
// there is nothing to fetch or upload; the work is written to the log.
package shared;

import android.util.Log;

import app.livechat.pex.AppMeasurement;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        String message = kind == 9 ? "[sgtm] Batches available, no upload service" : "Triggers available, no trigger service";
        if (target instanceof AppMeasurement) {
            ((AppMeasurement) target).logger.info.log(message);
        } else {
            Log.i("FA", message);
        }
    }
}
