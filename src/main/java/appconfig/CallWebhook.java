/*
 * Static holders for two plugin configurations that any code can read and assign; both are null
 * until assigned.
 */
package appconfig;

import pluginconfig.PluginConfig;

/** The plugin configuration that init success installed (InitCallback). */
public final class CallWebhook {

    /** The configuration in effect. */
    public static PluginConfig activeConfig;

    /** The configuration the next launcher refresh applies. */
    public static PluginConfig pendingConfig;

    private CallWebhook() {
    }
}
