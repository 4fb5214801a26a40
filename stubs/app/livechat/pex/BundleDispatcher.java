// Stand-in for Firebase Analytics (not served): hands the measurement's answers to the receivers
// that wait for them (UserPropertiesTask); a receiver that cannot be reached is logged.
package app.livechat.pex;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.H_2;

public class BundleDispatcher {
    private final AppLogger logger;

    public BundleDispatcher(AppLogger logger) {
        this.logger = logger;
    }

    public void dispatch(H_2 receiver, Bundle bundle) {
        try {
            receiver.receive(bundle);
        } catch (RemoteException e) {
            logger.error.logArg(e, "Error returning bundle value to wrapper");
        }
    }
}
