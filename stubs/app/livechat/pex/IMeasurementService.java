// Stand-in for Firebase Analytics (not served): the remote measurement service that the
// measurement's service client (ServiceTask) is bound to, as far as the project's tasks call it:
// the consent settings (ConsentSendTask) and the user properties (UserPropertiesTask). Each call
// carries the app's metadata (ServiceCallback).
package app.livechat.pex;

import android.os.RemoteException;

import java.util.List;

public interface IMeasurementService {
    void setConsent(ServiceCallback app) throws RemoteException;

    void setDmaConsent(ServiceCallback app) throws RemoteException;

    /** The user properties (UserAttribute) set under name for origin. */
    List getUserProperties(String origin, String name, boolean includeInternal, ServiceCallback app) throws RemoteException;

    /** The same for the app appId, in the service's older form. */
    List getUserPropertiesLegacy(String appId, String origin, String name, boolean includeInternal) throws RemoteException;
}
