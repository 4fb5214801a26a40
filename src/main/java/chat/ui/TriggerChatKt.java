/*
 * A Runnable that defers one of three actions, chosen by the constructor that built it. Kind 0
 * shows the keyboard on a view and may set up the chat fragment's view listener. Kind 1 passes the
 * flag, listener and string to LiveChatUtil.a. Kind 2 sets or clears the notification proxy
 * delegate and completes a task. target and payload hold the arguments as Object and run casts
 * them back, so their real types depend on kind.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import listeners.ChatEventListener;
import messaging.DebugFlags;
import compat.NotificationDelegates;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;
import android.view.View;

import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class TriggerChatKt implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object payload;

    public TriggerChatKt(View target, BaseMessageViewHolder payload, boolean flag) {
        kind = 0;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public TriggerChatKt(boolean flag, InitListener target, String payload) {
        kind = 1;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    public TriggerChatKt(Context target, boolean flag, TaskCompletionSource payload) {
        kind = 2;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * The keyboard is always shown first. setupViewListener runs only when the flag is true and
     * the holder has a listener.
     */
    private static void showKeyboard(View view, BaseMessageViewHolder holder, boolean $enabled) {
        LiveChatUtil.showKeyboard(view);
        ChatEventListener chatEventListener = holder.itemListener;
        if (chatEventListener != null) {
            ChatFragment listener = (ChatFragment) chatEventListener;
            if ($enabled) {
                listener.setupViewListener();
            }
        }
    }

    private static void notifyInit(boolean $enableKeyboard, InitListener $listener, String $title) {
        LiveChatUtil.a($enableKeyboard, $listener, $title);
    }

    /**
     * Continues only if the calling uid equals the app's uid; otherwise it logs an error and
     * completes the task with null. When enabled, it sets the proxy delegate; when disabled, it
     * clears the delegate only if the current delegate is the package named below.
     */
    private static void configureNotificationDelegate(Context $context, boolean $enabled, TaskCompletionSource $tcs) {
        boolean z = true;
        try {
            if (Binder.getCallingUid() != $context.getApplicationInfo().uid) {
                z = false;
            }
            if (!z) {
                Log.e("FirebaseMessaging", "error configuring notification delegate for package " + $context.getPackageName());
                $tcs.setResult(null);
                return;
            }
            SharedPreferences.Editor edit = DebugFlags.getPreferences($context).edit();
            // The flag is saved before the delegate changes, and apply() writes it asynchronously.
            edit.putBoolean("proxy_notification_initialized", true);
            edit.apply();
            NotificationManager notificationManager = (NotificationManager) $context.getSystemService(NotificationManager.class);
            if ($enabled) {
                NotificationDelegates.setProxyDelegate(notificationManager);
            } else {
                String delegatePackage = "com.google.android.gms";
                // Any other current delegate is left untouched when disabling.
                if (delegatePackage.equals(notificationManager.getNotificationDelegate())) {
                    NotificationDelegates.clearProxyDelegate(notificationManager);
                }
            }
            $tcs.setResult(null);
        } catch (Throwable th) {
            $tcs.setResult(null);
            throw th;
        }
    }


    @Override
    public final void run() {
        // kind selects which of the three deferred actions this runnable performs
        switch (this.kind) {
            case 0:
                showKeyboard((View) this.target, (BaseMessageViewHolder) this.payload, this.flag);
                return;
            case 1:
                notifyInit(this.flag, (InitListener) this.target, (String) this.payload);
                return;
            // This covers kind 2, the only other value set by the constructors.
            default:
                configureNotificationDelegate((Context) this.target, this.flag, (TaskCompletionSource) this.payload);
                return;
        }
    }
}
