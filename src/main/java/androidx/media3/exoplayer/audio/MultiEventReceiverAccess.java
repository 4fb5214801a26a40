/*
 * Recomputes audio capabilities outside the receiver and feeds them back. The receiver's private
 * audio attributes and routed device are read by reflection. They go, with the broadcast's context
 * and intent, to the package-level capability factory, and the result is handed to the receiver's
 * private onNewAudioCapabilities. The routed device travels as Object and is cast to
 * AudioDeviceInfoApi23 only at the factory call, so callers never name that type.
 */
package androidx.media3.exoplayer.audio;

import app.util.Reflection;

import android.content.Context;
import android.content.Intent;

import androidx.media3.common.AudioAttributes;

/**
 * Reaches the package-private and private parts of media3's audio capabilities receiver that the
 * merged receiver (app.broadcast.MultiEventReceiver kind 4) uses: the capabilities read from an
 * HDMI plug broadcast, the receiver's audio attributes and routed device, and its update.
 */
public final class MultiEventReceiverAccess {
    private MultiEventReceiverAccess() {
    }

    public static AudioCapabilities capabilities(Context context, Intent intent, AudioAttributes audioAttributes, Object routedDevice) {
        // A null routedDevice passes the cast and reaches the factory as null.
        return AudioCapabilities.getCapabilitiesInternal(context, intent, audioAttributes, (AudioDeviceInfoApi23) routedDevice);
    }

    public static AudioAttributes audioAttributes(AudioCapabilitiesReceiver receiver) {
        return (AudioAttributes) field(receiver, "audioAttributes");
    }

    public static Object routedDevice(AudioCapabilitiesReceiver receiver) {
        return field(receiver, "routedDevice");
    }

    public static void onNewAudioCapabilities(AudioCapabilitiesReceiver receiver, AudioCapabilities capabilities) {
        Reflection.call(AudioCapabilitiesReceiver.class, "onNewAudioCapabilities", new Class<?>[] {AudioCapabilities.class}, receiver, capabilities);
    }

    private static Object field(AudioCapabilitiesReceiver receiver, String name) {
        return Reflection.get(AudioCapabilitiesReceiver.class, name, receiver);
    }
}
