// Stand-in for Firebase Analytics (not served): the measurement SDK's client. encoders/Bridge.java
// (registerListener) keeps the app's event listeners here, hands them to the remote measurement
// service when there is one, and queues the registration on the client's worker otherwise.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class k0 {
    /** Log tag. */
    public final String a = "FA";

    /** Registered listeners, as Pair(listener, its h0_2 proxy); guarded by itself. */
    public final ArrayList e = new ArrayList();

    /** The remote measurement service; null until it is loaded. */
    public volatile RemoteService h;

    /** The client's worker: queued calls run one at a time, in order. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Queues a call on the client's worker. */
    public void b(Runnable task) {
        worker.execute(task);
    }

    /** The remote measurement service, as far as the client's callers use it. */
    public interface RemoteService {
        void registerOnMeasurementEventListener(h0_2 proxy) throws RemoteException;
    }
}
