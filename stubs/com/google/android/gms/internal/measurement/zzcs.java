// Stand-in for Firebase Analytics (not served): a receiver (H_2) that the measurement client's
// callers block on until the service answers (app.analytics.FirebaseAnalyticsBridge,
// FirebaseIdCallable, k0). A value answer carries its value under RESULT.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class zzcs implements H_2 {
    /** The key of the answered value in the answer's Bundle. */
    public static final String RESULT = "result";

    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile Bundle answer;

    @Override
    public void receive(Bundle bundle) {
        answer = bundle;
        answered.countDown();
    }

    /** Waits up to timeoutMs for the answer; null when none came in time. */
    public Bundle E2(long timeoutMs) {
        try {
            if (!answered.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return answer;
    }

    /** Waits up to timeoutMs for a String answer; null when none came in time. */
    public String F2(long timeoutMs) {
        return (String) zzf(E2(timeoutMs), String.class);
    }

    /** The value under RESULT in answer, or null when there is none or it is not of the type. */
    public static Object zzf(Bundle answer, Class type) {
        if (answer == null) {
            return null;
        }
        Object value = answer.get(RESULT);
        if (value == null || type.isInstance(value)) {
            return value;
        }
        Log.w("FA", "Unexpected answer type. Expected, received: " + type.getCanonicalName() + ", " + value.getClass().getCanonicalName());
        return null;
    }
}
