// Stand-in for Firebase Analytics (not served): the measurement SDK's client. encoders/Bridge.java
// (registerListener) keeps the app's event listeners here, hands them to the remote measurement
// service when there is one, and queues the registration on the client's worker otherwise. The
// app's analytics calls (app.analytics.FirebaseAnalyticsBridge, FirebaseIdCallable) are queued on
// the worker as calls of the service (d0_2, T_2, U_2, V_2, W_2); the property lookups here (c, e,
// f) wait for the service's answer (zzcs) and answer nothing when there is no service.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class k0 {
    /** How long the property lookups wait for the service's answer. */
    private static final long LOOKUP_TIMEOUT_MS = 5000L;

    /** Log tag. */
    public final String a = "FA";

    /** The client's clock. */
    public final Clock b = DefaultClock.getInstance();

    /** Registered listeners, as Pair(listener, its h0_2 proxy); guarded by itself. */
    public final ArrayList e = new ArrayList();

    /** Event ids made on this side while the service gives none (FirebaseAnalyticsBridge). */
    public int f;

    /** The remote measurement service; null until it is loaded. */
    public volatile RemoteService h;

    /** The client's worker: queued calls run one at a time, in order. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Queues a call on the client's worker. */
    public void b(Runnable task) {
        worker.execute(task);
    }

    /** The most properties origin may set, as the service answers; 0 without an answer. */
    public int c(final String origin) {
        Integer max = (Integer) zzcs.zzf(ask((service, receiver) -> service.getMaxProperties(origin, receiver)), Integer.class);
        return max == null ? 0 : max;
    }

    /** The properties set under name for origin, one Bundle each; empty without an answer. */
    public List e(final String origin, final String name) {
        List properties = (List) zzcs.zzf(ask((service, receiver) -> service.getProperties(origin, name, receiver)), List.class);
        return properties == null ? Collections.emptyList() : properties;
    }

    /** The user properties by name (internal ones too when asked); empty without an answer. */
    public Map f(final String origin, final String name, final boolean includeInternal) {
        Bundle answer = ask((service, receiver) -> service.getUserProperties(origin, name, includeInternal, receiver));
        Map<String, Object> properties = new HashMap<>();
        if (answer != null) {
            for (String key : answer.keySet()) {
                Object value = answer.get(key);
                if (value instanceof Double || value instanceof Long || value instanceof String) {
                    properties.put(key, value);
                }
            }
        }
        return properties;
    }

    /** Queues a lookup and waits for its answer; an empty answer at once when there is no service. */
    private Bundle ask(final Lookup lookup) {
        final zzcs receiver = new zzcs();
        b(() -> {
            final RemoteService service = h;
            if (service == null) {
                receiver.receive(new Bundle());
                return;
            }
            try {
                lookup.send(service, receiver);
            } catch (RemoteException e) {
                receiver.receive(new Bundle());
            }
        });
        return receiver.E2(LOOKUP_TIMEOUT_MS);
    }

    private interface Lookup {
        void send(RemoteService service, zzcs receiver) throws RemoteException;
    }

    /** The remote measurement service, as far as the client's callers use it. */
    public interface RemoteService {
        void registerOnMeasurementEventListener(h0_2 proxy) throws RemoteException;

        void logEvent(String origin, String name, Bundle params, boolean flag, long timestamp) throws RemoteException;

        void setProperty(Bundle property, long timestamp) throws RemoteException;

        void clearProperty(String name, String eventName, Bundle eventParams) throws RemoteException;

        void startTracking(String name, long elapsedRealtime) throws RemoteException;

        void stopTracking(String name, long elapsedRealtime) throws RemoteException;

        void getProperties(String origin, String name, H_2 receiver) throws RemoteException;

        void getUserProperties(String origin, String name, boolean includeInternal, H_2 receiver) throws RemoteException;

        void getMaxProperties(String origin, H_2 receiver) throws RemoteException;

        void getAppId(H_2 receiver) throws RemoteException;

        void getCachedAppInstanceId(H_2 receiver) throws RemoteException;

        void generateEventId(H_2 receiver) throws RemoteException;

        void getScreenClass(H_2 receiver) throws RemoteException;

        void getScreenName(H_2 receiver) throws RemoteException;

        void getAppInstanceId(H_2 receiver) throws RemoteException;

        void getSessionId(H_2 receiver) throws RemoteException;
    }
}
