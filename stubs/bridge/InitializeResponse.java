// Stand-in for the firebase_core Flutter plugin (not served): its reply to an app's initialisation
// (name, options, data collection flag, constants of the other Firebase plugins).
package bridge;

import java.util.Map;

public final class InitializeResponse {
    public String name;
    public Map<String, Object> options;
    public Boolean dataCollectionEnabled;
    public Map<?, ?> pluginConstants;
}
