/*
 * Adapts a k0 measurement client to the MeasurementApi interface. Setters and event calls wrap
 * their arguments in task objects (T_2, U_2, V_2, W_2) and hand them to client.b without waiting
 * for them. Getters post a d0_2 task with a fresh zzcs receiver and an int that selects the value,
 * then block on that receiver for a bounded wait. The list, map and count queries call the client
 * directly and return its answer synchronously.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.k0;
import com.google.android.gms.internal.measurement.zzcs;

import java.util.List;
import java.util.Map;
import java.util.Random;

import measurement.MeasurementApi;

public final class FirebaseAnalyticsBridge implements MeasurementApi {
    /**
     * The client behind every call; generateEventId also advances its counter f on this same
     * object.
     */
    public final k0 analytics;

    public FirebaseAnalyticsBridge(k0 client) {
        this.analytics = client;
    }

    @Override
    public final long generateEventId() {
        k0 client = this.analytics;
        zzcs receiver = new zzcs();
        // Query kind 2 fills the receiver; E2 waits up to 500 and zzf casts the answer to Long,
        // and a null answer sends control to the local fallback below.
        client.b(new d0_2(client, receiver, 2));
        Long eventId = (Long)zzcs.zzf(receiver.E2(500L), Long.class);
        if (eventId == null) {
            // Fall back to a locally generated id when no value arrives in time.
            long nanoTime = System.nanoTime();
            client.b.getClass();
            long seed = nanoTime ^ System.currentTimeMillis();
            // ++client.f advances the client's counter before adding it: with f at 4 the id is
            // nextLong() + 5, and f stays 5 for the next fallback. The seed mixes monotonic time
            // with wall-clock time.
            return new Random(seed).nextLong() + ++client.f;
        }
        return eventId.longValue();
    }

    @Override
    public final void startTracking(String str) {
        k0 client = this.analytics;
        client.b(new W_2(client, str, 1));
    }

    @Override
    public final void clearProperty(String str, String str2, Bundle bundle) {
        k0 client = this.analytics;
        client.b(new V_2(client, str, str2, bundle, 0));
    }

    @Override
    public final List getProperties(String str, String str2) {
        return this.analytics.e(str, str2);
    }

    @Override
    public final Map getPropertyMap(String str, String str2, boolean z) {
        return this.analytics.f(str, str2, z);
    }

    @Override
    public final void stopTracking(String str) {
        k0 client = this.analytics;
        // Posts the same W_2 task as startTracking, differing only in the final int, 2 instead of
        // 1.
        client.b(new W_2(client, str, 2));
    }

    @Override
    public final String getCachedInstanceId() {
        k0 client = this.analytics;
        zzcs receiver = new zzcs();
        client.b(new d0_2(client, receiver, 1));
        // Waits 50, a tenth of the 500 that the other string getters allow.
        return receiver.F2(50L);
    }

    @Override
    public final String getScreenName() {
        k0 client = this.analytics;
        zzcs receiver = new zzcs();
        client.b(new d0_2(client, receiver, 4));
        return receiver.F2(500L);
    }

    @Override
    public final int getMaxProperties(String str) {
        return this.analytics.c(str);
    }

    @Override
    public final void setProperty(Bundle bundle) {
        k0 client = this.analytics;
        client.b(new U_2(client, bundle, 0));
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        k0 client = this.analytics;
        client.b(new T_2(client, str, str2, bundle, true, 2));
    }

    @Override
    public final String getAppId() {
        k0 client = this.analytics;
        zzcs receiver = new zzcs();
        client.b(new d0_2(client, receiver, 0));
        return receiver.F2(500L);
    }

    @Override
    public final String getScreenClass() {
        k0 client = this.analytics;
        zzcs receiver = new zzcs();
        client.b(new d0_2(client, receiver, 3));
        return receiver.F2(500L);
    }
}
