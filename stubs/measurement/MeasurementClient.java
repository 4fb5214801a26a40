// Stand-in for Firebase Analytics (not served): the client side of the measurement service, which
// hands logged events to the service on its worker.
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeasurementClient {
    /** The service, null until it is created. */
    public MeasurementService service;
    private final Worker worker = new Worker();

    public Worker worker() {
        return worker;
    }

    /** Runs posted work one item at a time, in order, off the caller's thread. */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void post(Runnable task) {
            executor.execute(task);
        }
    }
}
