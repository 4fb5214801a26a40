// Stand-in for Firebase Analytics (not served): the proxy through which the remote measurement
// service reaches one of the app's event listeners (made by encoders/Bridge.java registerListener).
package com.google.android.gms.internal.measurement;

import analytics.EventListener;

public class h0_2 {
    public final EventListener listener;

    public h0_2(EventListener listener) {
        this.listener = listener;
    }
}
