// Stand-in for Firebase Analytics (not served): a property clear queued on the measurement
// client's worker (k0.b) for the remote measurement service. Kind 0 clears the named property
// (app.analytics.FirebaseAnalyticsBridge clearProperty: its name, an event name and that event's
// parameters); other kinds are not made by the project. With no service nothing is cleared.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public class V_2 implements Runnable {
    public final k0 client;
    public final String name;
    public final String eventName;
    public final Bundle eventParams;
    public final int kind;

    public V_2(k0 client, String name, String eventName, Bundle eventParams, int kind) {
        this.client = client;
        this.name = name;
        this.eventName = eventName;
        this.eventParams = eventParams;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            return;
        }
        final k0.RemoteService service = client.h;
        if (service == null) {
            Log.w(client.a, "No measurement service; property not cleared: " + name);
            return;
        }
        try {
            service.clearProperty(name, eventName, eventParams);
        } catch (RemoteException e) {
            Log.w(client.a, "Failed to clear property.", e);
        }
    }
}
