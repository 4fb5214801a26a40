/*
 * Runnable with four behaviours chosen by kind, all sharing one boolean flag. Kind 0 scrolls the
 * chat fragment to the bottom when the flag is set. Kind 1 passes the flag as the skip-silence
 * state to the audio renderer's listener. Kind 2 optionally jumps the conversation list to the top
 * and then refreshes it. Any other kind treats the target as a new push token, stores it when it
 * differs from the saved one, and registers the device again when push is allowed.
 */
package app.chat.ui;

import app.util.Reflection;
import android.content.SharedPreferences;
import android.os.Build;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.HashMap;

import common.PushRegistrationTask;
import config.AppConfig;
import app.chat.ui2.ChatController;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import app.preferences.PreferenceKey;
import kotlin.jvm.internal.Intrinsics;
import app.trigger2.PreferenceReader;
import app.notification.VisitorEmailStore;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean scroll;

    /**
     * This constructor fixes kind 0; the general one takes any kind with a target of the matching
     * type.
     */
    public TaskRunnable(ChatFragment chatFragment, boolean scroll) {
        this.kind = 0;
        this.scroll = scroll;
        this.target = chatFragment;
    }

    public TaskRunnable(int kind, Object target, boolean scroll) {
        this.kind = kind;
        this.target = target;
        this.scroll = scroll;
    }

    @Override
    public final void run() {
        boolean flag = this.scroll;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) obj;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                if (flag) {
                    chatFragment.scrollToBottom();
                    return;
                }
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher playerCallback = (AudioRendererEventListener.EventDispatcher) obj;
                // Throws NullPointerException for a null dispatcher before any other work.
                playerCallback.getClass();
                int sdkVersion = Util.SDK_INT;
                // The audio renderer's skip-silence change handed to the player's listener: the
                // player notifies its own listeners (event 23) only on a real change, so repeated
                // equal values send nothing.
                ((AudioRendererEventListener) Reflection.get(AudioRendererEventListener.EventDispatcher.class, "listener", playerCallback)).onSkipSilenceEnabledChanged(flag);
                return;
            case 2:
                ChatController listScreen = (ChatController) obj;
                if (flag) {
                    // The scroll happens only when the flag is set, and the refresh always runs
                    // after it.
                    listScreen.recyclerView.scrollToPosition(0);
                }
                listScreen.refreshConversations();
                return;
            default:
                // Stores a changed push token and re-registers the device when push is allowed
                if (AppConfig.getPreferences() != null) {
                    SharedPreferences preferences = AppConfig.getPreferences();
                    String fcmId = LiveChatUtil.getFCMId();
                    String token = (String) obj;
                    // A null stored id counts as changed, as with the first token ever, while a
                    // token equal to the stored one writes nothing.
                    if (token != null && (fcmId == null || !fcmId.equals(token))) {
                        SharedPreferences.Editor edit = preferences.edit();
                        // The token is written through PreferenceReader, apart from the editor,
                        // which carries the other settings.
                        PreferenceReader.putStringPreference(PreferenceKey.FcmToken, token).apply(false);
                        // The flag becomes the test-device setting, and push is switched on for
                        // every changed token.
                        edit.putBoolean("istestdevice", flag);
                        edit.putBoolean("enablepush", true);
                        // Push status is cleared only when a previous id existed, so a first
                        // registration keeps any stored status.
                        if (fcmId != null) {
                            edit.remove("pushstatus");
                        }
                        edit.apply();
                        // pushallowed is stored as a string, and a missing value reads as "false"
                        // and skips registration.
                        if ("true".equals(preferences.getString("pushallowed", "false"))) {
                            HashMap map = MapsKt.hashMapOf(TuplesKt.to("os", "android"));
                            map.put("test_device", String.valueOf(LiveChatUtil.isTestDevice()));
                            map.put("registration_id", LiveChatUtil.getFCMId());
                            map.put("installation_id", LiveChatUtil.getInsID());
                            map.put("_zldp", LiveChatUtil.getZLDP());
                            map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
                            map.put("device_info", AppConfig.getDeviceInfo());
                            map.put("name", LiveChatUtil.getVisitorName());
                            // Email is added only when one is stored; otherwise the key is absent.
                            if (VisitorEmailStore.getEmail() != null) {
                                map.put("email", VisitorEmailStore.getEmail());
                            }
                            String annonID = LiveChatUtil.getAnnonID();
                            String screenName = LiveChatUtil.getScreenName();
                            // Registration runs on an executor, so this runnable can return before
                            // it finishes.
                            LiveChatUtil.submitTaskToExecutorServiceSafely(new PushRegistrationTask(annonID, screenName, map, true, null));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
