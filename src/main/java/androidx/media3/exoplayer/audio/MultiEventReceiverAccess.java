package androidx.media3.exoplayer.audio;

import android.content.Context;
import android.content.Intent;

import androidx.media3.common.AudioAttributes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the package-private and private parts of media3's audio capabilities receiver that the
 * merged receiver (app.broadcast.MultiEventReceiver kind 4) uses: the capabilities read from an
 * HDMI plug broadcast, the receiver's audio attributes and routed device, and its update.
 */
public final class MultiEventReceiverAccess {
    private MultiEventReceiverAccess() {
    }

    public static AudioCapabilities capabilities(Context context, Intent intent, AudioAttributes audioAttributes, Object routedDevice) {
        return AudioCapabilities.getCapabilitiesInternal(context, intent, audioAttributes, (AudioDeviceInfoApi23) routedDevice);
    }

    public static AudioAttributes audioAttributes(AudioCapabilitiesReceiver receiver) {
        return (AudioAttributes) field(receiver, "audioAttributes");
    }

    public static Object routedDevice(AudioCapabilitiesReceiver receiver) {
        return field(receiver, "routedDevice");
    }

    public static void onNewAudioCapabilities(AudioCapabilitiesReceiver receiver, AudioCapabilities capabilities) {
        try {
            Method method = AudioCapabilitiesReceiver.class.getDeclaredMethod("onNewAudioCapabilities", AudioCapabilities.class);
            method.setAccessible(true);
            method.invoke(receiver, capabilities);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(AudioCapabilitiesReceiver receiver, String name) {
        try {
            Field field = AudioCapabilitiesReceiver.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(receiver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
