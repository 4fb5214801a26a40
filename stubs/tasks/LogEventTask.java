// Stand-in for Firebase Analytics (not served): logs an event for a known app id on the
// measurement client's worker (posted by app.adapter.DispatchAdapter.logEvent).
package tasks;

import android.os.Bundle;

import measurement.MeasurementClient;
import measurement.MeasurementService;

public final class LogEventTask implements Runnable {
    private final MeasurementClient client;
    private final String appId;
    private final String name;
    private final Bundle params;
    private final int kind;

    public LogEventTask(MeasurementClient client, String appId, String name, Bundle params, int kind) {
        this.client = client;
        this.appId = appId;
        this.name = name;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        MeasurementService service = client.service;
        if (service == null) {
            return;
        }
        // The app id only decides that the event is logged; it is not added to the event.
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        service.eventLogger.logEvent("auto", name, bundle, true, true, System.currentTimeMillis());
    }
}
