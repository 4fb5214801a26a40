// Stand-in for Firebase Remote Config (not served): a real-time config update, with the keys of the
// parameters that changed (the merged app.remoteconfig.RemoteConfigFetchListener sends them on).
package configupdate;

import java.util.Set;

public final class ConfigChange {
    public final Set<String> keys;

    public ConfigChange(Set<String> keys) {
        this.keys = keys;
    }
}
