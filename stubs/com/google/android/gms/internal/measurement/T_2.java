// Stand-in for Firebase Analytics (not served): an event queued on the measurement client's worker
// (k0.b) for the remote measurement service. Kind 2 logs it (app.analytics.FirebaseAnalyticsBridge
// logEvent, which passes true for the flag); other kinds are not made by the project. With no
// service the event is dropped after a warning, as X_2 does with a listener.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public class T_2 implements Runnable {
    public final k0 client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean flag;
    public final int kind;

    public T_2(k0 client, String origin, String name, Bundle params, boolean flag, int kind) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2) {
            return;
        }
        final k0.RemoteService service = client.h;
        if (service == null) {
            Log.w(client.a, "No measurement service; event not logged: " + name);
            return;
        }
        try {
            service.logEvent(origin, name, params, flag, System.currentTimeMillis());
        } catch (RemoteException e) {
            Log.w(client.a, "Failed to log event.", e);
        }
    }
}
