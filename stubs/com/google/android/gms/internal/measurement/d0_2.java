// Stand-in for Firebase Analytics (not served): a value lookup queued on the measurement client's
// worker (k0.b), answered to a waiting receiver (zzcs) by the remote measurement service. The kind
// says which value (app.analytics.FirebaseAnalyticsBridge, FirebaseIdCallable): 0 the app id,
// 1 the cached app instance id, 2 a new event id, 3 the screen class, 4 the screen name, 5 the app
// instance id, 6 the session id. With no service there is no value: the receiver is answered
// with an empty Bundle at once, so the caller does not wait out its timeout.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public class d0_2 implements Runnable {
    public final k0 client;
    public final zzcs receiver;
    public final int kind;

    public d0_2(k0 client, zzcs receiver, int kind) {
        this.client = client;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        final k0.RemoteService service = client.h;
        if (service == null) {
            receiver.receive(new Bundle());
            return;
        }
        try {
            switch (kind) {
                case 0:
                    service.getAppId(receiver);
                    return;
                case 1:
                    service.getCachedAppInstanceId(receiver);
                    return;
                case 2:
                    service.generateEventId(receiver);
                    return;
                case 3:
                    service.getScreenClass(receiver);
                    return;
                case 4:
                    service.getScreenName(receiver);
                    return;
                case 5:
                    service.getAppInstanceId(receiver);
                    return;
                default:
                    service.getSessionId(receiver);
                    return;
            }
        } catch (RemoteException e) {
            Log.w(client.a, "Failed to ask the measurement service.", e);
            receiver.receive(new Bundle());
        }
    }
}
