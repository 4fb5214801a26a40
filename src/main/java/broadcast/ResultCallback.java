/*
 * Wraps a media3 AudioCapabilitiesReceiver so the merged plug receiver can read the receiver's
 * settings and report back to it; all access goes through MultiEventReceiverAccess.
 */
package broadcast;

import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.audio.MultiEventReceiverAccess;

/**
 * media3's audio capabilities receiver as the merged HDMI plug receiver
 * (app.broadcast.MultiEventReceiver kind 4) serves it: extra is its audio attributes, type its
 * routed device, and onResult hands it the capabilities read from a broadcast.
 */
public final class ResultCallback {
    public final AudioCapabilitiesReceiver receiver;
    public final androidx.media3.common.AudioAttributes extra;
    public final Object type;

    public ResultCallback(AudioCapabilitiesReceiver receiver) {
        this.receiver = receiver;
        // extra and type are read once, at construction, so this object keeps the values the
        // receiver held at that moment.
        this.extra = MultiEventReceiverAccess.audioAttributes(receiver);
        this.type = MultiEventReceiverAccess.routedDevice(receiver);
    }

    public void onResult(AudioCapabilities capabilities) {
        MultiEventReceiverAccess.onNewAudioCapabilities(receiver, capabilities);
    }
}
