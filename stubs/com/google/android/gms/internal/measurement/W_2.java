// Stand-in for Firebase Analytics (not served): the start (kind 1) or stop (kind 2) of tracking a
// name, queued on the measurement client's worker (k0.b) for the remote measurement service
// (app.analytics.FirebaseAnalyticsBridge startTracking, stopTracking), stamped with the elapsed
// time. With no service nothing is tracked.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

public class W_2 implements Runnable {
    public final k0 client;
    public final String name;
    public final int kind;

    public W_2(k0 client, String name, int kind) {
        this.client = client;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        final k0.RemoteService service = client.h;
        if (service == null) {
            Log.w(client.a, "No measurement service; tracking not changed: " + name);
            return;
        }
        try {
            if (kind == 1) {
                service.startTracking(name, SystemClock.elapsedRealtime());
            } else if (kind == 2) {
                service.stopTracking(name, SystemClock.elapsedRealtime());
            }
        } catch (RemoteException e) {
            Log.w(client.a, "Failed to change tracking.", e);
        }
    }
}
