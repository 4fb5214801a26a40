// Stand-in for Firebase Analytics (not served): a call queued on the measurement client's worker
// (k0.b); what it does depends on kind. Kind 2 registers an event listener's proxy with the remote
// service (encoders/Bridge.java registerListener, when the direct call failed or no service was
// there yet).
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Log;

public class X_2 implements Runnable {
    public final k0 client;
    public final Object value;
    public final int kind;

    public X_2(k0 client, Object value, int kind) {
        this.client = client;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                final k0.RemoteService service = client.h;
                if (service == null) {
                    // The listener stays in client.e; nothing reaches the service.
                    Log.w(client.a, "No measurement service; event listener not registered with it.");
                    return;
                }
                try {
                    service.registerOnMeasurementEventListener((h0_2) value);
                } catch (RemoteException e) {
                    Log.w(client.a, "Failed to register event listener.", e);
                }
                return;
            }
            default:
                return;
        }
    }
}
