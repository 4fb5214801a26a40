// Stand-in for Firebase Analytics (not served): the measurement worker queue; submitted work runs
// in order on one background thread.
package app.livechat.pex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable work) {
        executor.execute(work);
    }
}
