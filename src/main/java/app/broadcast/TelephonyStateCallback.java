/*
 * Forwards the telephony system's display-info changes to the listener that
 * MultiEventReceiverAccess gives for the handler's observer.
 */
package app.broadcast;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import androidx.media3.common.util.MultiEventReceiverAccess;

/**
 * The display-info callback that the connectivity receiver (MultiEventReceiver kind 0) registers on
 * API 31 and above to tell 4G from 5G NSA: it hands each display info to media3's own callback of
 * the observer, which updates the network type.
 */
public final class TelephonyStateCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private final TelephonyCallback.DisplayInfoListener target;

    public TelephonyStateCallback(NetworkStateHandler handler) {
        // The listener is fetched once, here. The cast throws if what comes back is not a
        // DisplayInfoListener.
        this.target = (TelephonyCallback.DisplayInfoListener) MultiEventReceiverAccess.displayInfoCallback(handler.observer);
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        // Passed on unchanged; this class keeps no state of its own.
        target.onDisplayInfoChanged(telephonyDisplayInfo);
    }
}
