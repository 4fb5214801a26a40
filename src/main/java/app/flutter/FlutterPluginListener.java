/*
 * Two callbacks that hand a plugin a FlutterPluginBinding on attach and on detach.
 */
package app.flutter;

public interface FlutterPluginListener {
    void onAttachedToEngine(final FlutterPluginBinding binding);

    void onDetachedFromEngine(final FlutterPluginBinding binding);
}
