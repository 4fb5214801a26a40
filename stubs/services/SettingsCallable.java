// Stand-in for Firebase Remote Config (not served): storage work of a remote config instance run on
// its executor. Kind 2 replaces the in-app defaults with a built defaults container.
package services;

import java.util.Map;
import java.util.concurrent.Callable;

import config.RemoteSettings;
import payload.DefaultsPayload;

public final class SettingsCallable implements Callable<Object> {
    private final RemoteSettings settings;
    private final int kind;
    private final Object payload;

    public SettingsCallable(RemoteSettings settings, int kind, Object payload) {
        this.settings = settings;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object call() {
        if (kind == 2) {
            DefaultsPayload defaults = (DefaultsPayload) payload;
            settings.defaults.clear();
            for (Map.Entry<String, String> entry : defaults.values.entrySet()) {
                settings.defaults.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
            }
            return defaults;
        }
        return null;
    }
}
