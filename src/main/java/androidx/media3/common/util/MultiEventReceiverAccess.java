/*
 * Builds the observer's nested display-info callback through its private constructor, passing the
 * observer as the one argument, and calls the observer's private updateNetworkType with an int.
 * The callback is returned as a TelephonyCallback, which exists only from API 31, so callers must
 * be on that level or above.
 */
package androidx.media3.common.util;

import app.util.Reflection;

import android.telephony.TelephonyCallback;

/**
 * Reaches the private parts of media3's network type observer that the merged connectivity
 * receiver (app.broadcast.MultiEventReceiver kind 0) uses: its display-info callback (which tells
 * 4G from 5G NSA on API 31 and above) and its network type update.
 */
public final class MultiEventReceiverAccess {
    private MultiEventReceiverAccess() {
    }

    public static TelephonyCallback displayInfoCallback(NetworkTypeObserver observer) {
        return (TelephonyCallback) Reflection.make(Reflection.type("androidx.media3.common.util.NetworkTypeObserver$Api31$DisplayInfoCallback"),
                new Class<?>[] {NetworkTypeObserver.class}, observer);
    }

    public static void updateNetworkType(NetworkTypeObserver observer, int networkType) {
        Reflection.call(NetworkTypeObserver.class, "updateNetworkType", new Class<?>[] {int.class}, observer, networkType);
    }
}
