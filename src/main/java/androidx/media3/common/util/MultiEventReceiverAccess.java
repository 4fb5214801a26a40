package androidx.media3.common.util;

import android.telephony.TelephonyCallback;

import java.lang.reflect.Method;

/**
 * Reaches the private parts of media3's network type observer that the merged connectivity
 * receiver (app.broadcast.MultiEventReceiver kind 0) uses: its display-info callback (which tells
 * 4G from 5G NSA on API 31 and above) and its network type update.
 */
public final class MultiEventReceiverAccess {
    private MultiEventReceiverAccess() {
    }

    public static TelephonyCallback displayInfoCallback(NetworkTypeObserver observer) {
        try {
            return (TelephonyCallback) Class.forName("androidx.media3.common.util.NetworkTypeObserver$Api31$DisplayInfoCallback")
                    .getConstructor(NetworkTypeObserver.class).newInstance(observer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void updateNetworkType(NetworkTypeObserver observer, int networkType) {
        try {
            Method method = NetworkTypeObserver.class.getDeclaredMethod("updateNetworkType", int.class);
            method.setAccessible(true);
            method.invoke(observer, networkType);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
