// Stand-in for Firebase Analytics (not served): the measurement configuration, which answers a
// flag for an app id (null for the default app) with the flag's value.
package app.livechat.pex;

import com.google.android.gms.internal.measurement.MeasurementFlag;

public class MeasurementConfig {
    public boolean getBoolean(String appId, MeasurementFlag flag) {
        Object value = flag.b();
        return value instanceof Boolean && (Boolean) value;
    }
}
