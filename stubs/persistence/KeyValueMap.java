// Stand-in for Firebase Crashlytics' custom keys map (not served by any registry here); callers
// synchronize on it while they read its entries (TaskRunnable task 11).
package persistence;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueMap {
    public final Map<String, String> entries = new HashMap<>();
}
