// Stand-in for Firebase Analytics (not served): the measurement instance that owns the logger
// (encoders/Bridge.java logEvent reaches it as its component's host).
package app.livechat.pex;

public class AppMeasurement {
    public final AppLogger logger = new AppLogger();
    /** The measurement configuration (flags); read by the app receiver, MultiEventReceiver kind 9. */
    public final MeasurementConfig config = new MeasurementConfig();
    /** The worker queue the app receiver hands its work to. */
    public final TaskQueue taskQueue = new TaskQueue();
    /** Hands answers to the receivers that wait for them (UserPropertiesTask). */
    public final BundleDispatcher bundleDispatcher = new BundleDispatcher(logger);

    /** A component must exist before it is used; a missing one fails here. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkBundleDispatcher(BundleDispatcher dispatcher) {
        checkInitialized(dispatcher);
    }
}
