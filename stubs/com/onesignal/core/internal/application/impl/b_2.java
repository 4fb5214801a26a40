// Stand-in for OneSignal (not served): its application service; a runs work handed to it once the
// service it waited for is there.
package com.onesignal.core.internal.application.impl;

public final class b_2 {
    public static void a(b_2 owner, Runnable work, b_2 service) {
        if (work != null) {
            work.run();
        }
    }
}
