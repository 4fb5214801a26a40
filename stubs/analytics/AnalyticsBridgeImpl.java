// Stand-in for Firebase's analytics connector (not served): hands events to the measurement
// service's event logger, stamped with the current time.
package analytics;

import android.os.Bundle;

import measurement.EventLogger;

public final class AnalyticsBridgeImpl implements AnalyticsBridge {
    private final EventLogger eventLogger;

    public AnalyticsBridgeImpl(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        eventLogger.logEvent(origin, name, params, true, true, System.currentTimeMillis());
    }
}
