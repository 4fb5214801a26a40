// Stand-in for Firebase Analytics (not served): a property set queued on the measurement client's
// worker (k0.b) for the remote measurement service. Kind 0 sets the property the Bundle describes
// (app.analytics.FirebaseAnalyticsBridge setProperty); other kinds are not made by the project.
// With no service the property is dropped after a warning.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public class U_2 implements Runnable {
    public final k0 client;
    public final Bundle property;
    public final int kind;

    public U_2(k0 client, Bundle property, int kind) {
        this.client = client;
        this.property = property;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            return;
        }
        final k0.RemoteService service = client.h;
        if (service == null) {
            Log.w(client.a, "No measurement service; property not set.");
            return;
        }
        try {
            service.setProperty(property, System.currentTimeMillis());
        } catch (RemoteException e) {
            Log.w(client.a, "Failed to set property.", e);
        }
    }
}
