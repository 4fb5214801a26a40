// Stand-in for Firebase's analytics connector (not served): logs an event for another Firebase SDK.
package analytics;

import android.os.Bundle;

public interface AnalyticsBridge {
    void logEvent(String origin, String name, Bundle params);
}
