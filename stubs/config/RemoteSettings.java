// Stand-in for Firebase Remote Config (not served): a remote config instance, with the executor its
// storage work runs on and its in-app default values.
package config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RemoteSettings {
    public final Executor executor = Executors.newSingleThreadExecutor();
    /** The in-app defaults by key; a null value is kept as an empty string. */
    public final Map<String, String> defaults = new ConcurrentHashMap<>();
}
