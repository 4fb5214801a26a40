// Stand-in for Firebase Analytics (not served): the app's metadata that goes with each call of the
// remote measurement service (IMeasurementService), made by ServiceTask.buildConsentBundle.
package app.livechat.pex;

public class ServiceCallback {
    /** The package of the app the call is for. */
    public final String packageName;

    public ServiceCallback(String packageName) {
        this.packageName = packageName;
    }
}
