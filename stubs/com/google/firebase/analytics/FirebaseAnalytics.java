// Stand-in for Firebase Analytics (not served): the app's analytics object over the measurement
// client (a, the k0 stand-in). Its id lookups run the project's app.analytics.FirebaseIdCallable
// off the caller's thread and answer with a Task: the app instance id (kind 0) and the session id
// (kind 1). Only these members: no other is called by the project.
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.k0;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.FirebaseIdCallable;

public final class FirebaseAnalytics {
    public final k0 a;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public FirebaseAnalytics(k0 client) {
        this.a = client;
    }

    @SuppressWarnings("unchecked")
    public Task<String> getAppInstanceId() {
        return Tasks.call(executor, new FirebaseIdCallable(this, 0));
    }

    @SuppressWarnings("unchecked")
    public Task<Long> getSessionId() {
        return Tasks.call(executor, new FirebaseIdCallable(this, 1));
    }
}
