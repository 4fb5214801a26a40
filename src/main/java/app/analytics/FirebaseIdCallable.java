/*
 * Performs one blocking identifier lookup against the client held in FirebaseAnalytics.a, packaged
 * as a Callable. The chosen branch posts a d0_2 query of kind 5 or 6 with a fresh zzcs receiver
 * and then waits on that receiver for the answer.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.k0;
import com.google.android.gms.internal.measurement.zzcs;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class FirebaseIdCallable implements Callable {
    public final int kind;
    public final FirebaseAnalytics analytics;

    public FirebaseIdCallable(FirebaseAnalytics analytics, int kind) {
        this.kind = kind;
        this.analytics = analytics;
    }

    // Kind 0 yields a String result, any other kind a Long result.
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                k0 client = this.analytics.a;
                // Throws NullPointerException here when the analytics object's client is null,
                // before any query is posted.
                client.getClass();
                zzcs receiver = new zzcs();
                client.b(new d0_2(client, receiver, 5));
                // Waits up to 120000, far longer than the bridge getters' 500, so call() can hold
                // its thread that long.
                return receiver.F2(120000L);
            default:
                k0 client2 = this.analytics.a;
                client2.getClass();
                zzcs receiver2 = new zzcs();
                client2.b(new d0_2(client2, receiver2, 6));
                // There is no local fallback as in generateEventId, so the returned Long may be
                // null.
                return (Long)zzcs.zzf(receiver2.E2(120000L), Long.class);
        }
    }
}
