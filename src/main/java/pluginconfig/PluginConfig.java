package pluginconfig;

/**
 * The plugin's configuration (DeleteRunnable.config): once init has succeeded, InitCallback and
 * TaskRunnable kind 22 install it on the application side (CallWebhook, ActivityHolder) and
 * refresh the launcher. No caller reads a setting from it.
 */
public final class PluginConfig {
}
