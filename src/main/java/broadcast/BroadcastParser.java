/*
 * A stateless static helper. It forwards an HDMI plug broadcast, the audio attributes and the
 * routed device to media3's capabilities reading through MultiEventReceiverAccess, and returns
 * that result.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.MultiEventReceiverAccess;

/** Reads the audio capabilities from an HDMI plug broadcast (media3's own reading). */
public final class BroadcastParser {
    private BroadcastParser() {
    }

    public static AudioCapabilities parse(Context context, Intent intent, AudioAttributes audioAttributes, Object routedDevice) {
        return MultiEventReceiverAccess.capabilities(context, intent, audioAttributes, routedDevice);
    }
}
