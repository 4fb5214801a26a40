// Stand-in for Firebase Analytics (not served): the holder of the server-side tagging flags. The
// measurement receiver (app.broadcast.MultiEventReceiver kind 9) touches it before it reads the
// triggers flag; without the configuration service there is nothing to load.
package com.google.android.gms.internal.measurement;

public final class I3_2 {
    private I3_2() {
    }

    public static void b() {
    }
}
