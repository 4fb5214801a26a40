// Stand-in for Firebase Analytics (not served): a component of the measurement service that runs on
// its worker thread (the session manager app.adapter.DispatchAdapter drives).
package measurement;

import android.os.Looper;

public class SessionComponent {
    public final MeasurementService service;

    public SessionComponent(MeasurementService service) {
        this.service = service;
    }

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (service == null) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
