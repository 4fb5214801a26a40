// Stand-in for the ad-services measurement library (not served): its wrapper of the platform's
// MeasurementManager, which the measurement code obtains from a Context.
package app.measurement;

import android.adservices.measurement.MeasurementManager;

public class MeasurementWrapper {
    private final MeasurementManager measurementManager;

    public MeasurementWrapper(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }
}
