// Stand-in for Firebase Analytics (not served): the measurement SDK's API as the analytics code
// calls it, over one measurement client; app.analytics.FirebaseAnalyticsBridge implements it over
// the k0 stand-in. Only the members the bridge implements.
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    long generateEventId();

    void startTracking(String name);

    void stopTracking(String name);

    void clearProperty(String name, String eventName, Bundle eventParams);

    List getProperties(String origin, String name);

    Map getPropertyMap(String origin, String name, boolean includeInternal);

    int getMaxProperties(String origin);

    void setProperty(Bundle property);

    void logEvent(String origin, String name, Bundle params);

    String getCachedInstanceId();

    String getScreenName();

    String getScreenClass();

    String getAppId();
}
