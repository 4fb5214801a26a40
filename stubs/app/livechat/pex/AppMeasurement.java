// Stand-in for Firebase Analytics (not served): the measurement instance that owns the logger
// (encoders/Bridge.java logEvent reaches it as its component's host).
package app.livechat.pex;

public class AppMeasurement {
    public final AppLogger logger = new AppLogger();

    /** A component must exist before it is used; a missing one fails here. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
