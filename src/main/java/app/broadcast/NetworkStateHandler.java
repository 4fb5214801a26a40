/*
 * Wraps one NetworkTypeObserver and passes network types to it through MultiEventReceiverAccess.
 */
package app.broadcast;

import androidx.media3.common.util.MultiEventReceiverAccess;
import androidx.media3.common.util.NetworkTypeObserver;

/**
 * media3's network type observer as the merged connectivity receiver (MultiEventReceiver kind 0)
 * serves it: updateState hands the observer the network type read from a broadcast.
 */
public final class NetworkStateHandler {
    public final NetworkTypeObserver observer;

    public NetworkStateHandler(NetworkTypeObserver observer) {
        this.observer = observer;
    }

    public static void updateState(int networkType, NetworkStateHandler handler) {
        // A static method that takes the handler as an argument; the type reaches the handler's
        // observer unchanged.
        MultiEventReceiverAccess.updateNetworkType(handler.observer, networkType);
    }
}
