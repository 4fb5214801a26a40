// Stand-in for Firebase Analytics (not served): the receiver through which the measurement service
// answers a call with a Bundle. The client's callers wait on zzcs; the service's side answers
// through app.livechat.pex.BundleDispatcher (app.livechat.pex.UserPropertiesTask).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface H_2 {
    void receive(Bundle bundle) throws RemoteException;
}
