/*
 * Routes broadcasts from several unrelated parts of the app through one receiver class. The
 * constructor fixes receiverType and the owner object, and onReceive switches on receiverType,
 * casts owner to the type that branch expects, and reads the intent only as that branch needs it.
 * Each value from 0 to 10 has its own branch, and any other value falls to the default branch.
 * Depending on the branch, work is done inline on the receiving thread, launched as a coroutine,
 * or handed to an executor or task queue. No state is shared between branches beyond the two
 * references set at construction.
 */
package app.broadcast;

import app.chatlist.LocationAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.util.Util;
import androidx.work.Logger;

import broadcast.BroadcastParser;
import broadcast.ResultCallback;

import app.chat.ui2.ChatController;
import app.chat.ui2.ChatHost;

import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.W1_2;
import com.zoho.livechat.android.ViewBotCardImageActivity;
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import tasks.SafeTask;

import constraints.BatteryLowTag;
import constraints.BatteryPowerTracker;
import constraints.PowerConnectedTag;
import constraints.StorageLowTag;

import app.chat.ui.ChatBroadcastHandler;
import app.chat.ui.ChatFragment;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import bindings.ActivityBinding;

import io.flutter.plugins.urllauncher.WebViewActivity;

import app.livechat.pex.AppLogger;
import app.livechat.pex.AppMeasurement;
import app.livechat.pex.MeasurementFlags;
import app.livechat.pex.TaskQueue;

import kotlin.jvm.internal.Intrinsics;

import config.ConfigFlags;
import shared.TaskRunnable;

import sync.SyncRunner;

import app.listeners.ActionRunner;

import timers.ChatTimer;

/**
 * One instance serves one owner, so a component that needs this receiver builds its own instance
 * with its own receiverType and registers it.
 */
public final class MultiEventReceiver extends BroadcastReceiver {

    // Selects which of the handled broadcasts this instance reacts to.
    public final int receiverType;
    /**
     * Target of every branch. onReceive casts it to that branch's type, so an owner of the wrong
     * type for receiverType only fails, with a ClassCastException, when the first broadcast
     * arrives.
     */
    public final Object owner;
    // The same object as owner; the chat list's actions (ActionRunner kind 3) read it by this name.
    public final Object handler;

    /**
     * Stores the same object in both owner and handler. The type code is not checked here, so an
     * unknown code silently selects the default branch.
     */
    public MultiEventReceiver(int i10, Object obj) {
        this.receiverType = i10;
        this.owner = obj;
        this.handler = obj;
    }

    /**
     * Handles one broadcast and then returns. Every branch ends in a return, so no branch falls
     * through into the next one.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (receiverType) {
            case 0:
                // Maps the active connection to a network type code for the observer.
                int networkType;
                // A missing connectivity service leaves the code at 0, the same value used when
                // the permission check fails.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    try {
                        // A missing network, or one that exists but is not yet connected, gives
                        // code 1.
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            int type = activeNetworkInfo.getType();
                            // Types 0, 4 and 5 are refined by subtype. For example, subtype 13
                            // gives 5 and subtype 18 gives 2, which are the same codes that type 6
                            // and type 1 produce below.
                            if (type == 0 || type == 4 || type == 5) {
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    // Subtype 20 depends on the platform level: on SDK 29 or later
                                    // it maps to 9, and below that it maps to 0.
                                    case 20:
                                        if (Util.SDK_INT >= 29) {
                                            networkType = 9;
                                        } else {
                                            networkType = 0;
                                        }
                                        break;
                                    // Any subtype not listed here, including 0, 16 and 19, maps to
                                    // 6.
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            } else if (type == 1) {
                                networkType = 2;
                            } else if (type == 6) {
                                networkType = 5;
                            } else if (type == 9) {
                                networkType = 7;
                            } else {
                                // Any connection type other than 0, 1, 4, 5, 6 and 9 maps to 8.
                                networkType = 8;
                            }
                        }
                    } catch (SecurityException unused) {
                        // getActiveNetworkInfo throws SecurityException when the app lacks the
                        // network-state permission, and that case is reported as code 0.
                        networkType = 0;
                    }
                } else {
                    networkType = 0;
                }
                int sdkInt = Util.SDK_INT;
                // Only code 5 on SDK 31 or later takes this path; every other combination is
                // passed straight to updateState. For example, type 0 with subtype 13 on SDK 31
                // registers a TelephonyStateCallback around the owner instead of reporting 5.
                if (sdkInt >= 31 && networkType == 5) {
                    try {
                        // A null telephony service fails here with a NullPointerException, and
                        // SecurityException is also a RuntimeException, so both reach the catch
                        // below.
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        TelephonyStateCallback telephonyStateCallback = new TelephonyStateCallback((NetworkStateHandler) this.owner);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyStateCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyStateCallback);
                    } catch (RuntimeException unused2) {
                        // If the callback cannot be registered, the coarse code 5 is reported
                        // unchanged.
                        NetworkStateHandler.updateState(5, (NetworkStateHandler) this.owner);
                    }
                } else {
                    NetworkStateHandler.updateState(networkType, (NetworkStateHandler) this.owner);
                }
                return;
            // The shared tracker's mode field selects which group of actions is understood. In
            // each group, TRUE is published for the favourable state and FALSE for the
            // unfavourable one.
            case 1:
                // These checks throw a NullPointerException on a null argument before the owner is
                // touched.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                BatteryPowerTracker batteryPowerTracker = (BatteryPowerTracker) this.owner;
                String action = intent.getAction();
                switch (batteryPowerTracker.mode) {
                    case 0:
                        if (action != null) {
                            // Connection or charging publishes TRUE, and disconnection or
                            // discharging publishes FALSE. A null or unlisted action publishes
                            // nothing.
                            Logger.get().debug(PowerConnectedTag.TAG, "Received ".concat(action));
                            switch (action) {
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    batteryPowerTracker.publish(Boolean.FALSE);
                                    break;
                                case "android.os.action.DISCHARGING":
                                    batteryPowerTracker.publish(Boolean.FALSE);
                                    break;
                                case "android.os.action.CHARGING":
                                    batteryPowerTracker.publish(Boolean.TRUE);
                                    break;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    batteryPowerTracker.publish(Boolean.TRUE);
                                    break;
                            }
                        }
                        return;
                    case 1:
                        if (action != null) {
                            Logger.get().debug(BatteryLowTag.TAG, "Received " + action);
                            // Reads the action a second time. Because action was already checked
                            // for null, this inner null check cannot change the outcome.
                            String action2 = intent.getAction();
                            if (action2 != null) {
                                switch (action2) {
                                    case "android.intent.action.BATTERY_OKAY":
                                        batteryPowerTracker.publish(Boolean.TRUE);
                                        break;
                                    case "android.intent.action.BATTERY_LOW":
                                        batteryPowerTracker.publish(Boolean.FALSE);
                                        break;
                                }
                            }
                            return;
                        }
                        return;
                    // Every mode other than 0 and 1 is treated as the storage group: low storage
                    // publishes FALSE and storage OK publishes TRUE.
                    default:
                        if (action != null) {
                            Logger.get().debug(StorageLowTag.TAG, "Received " + action);
                            String action3 = intent.getAction();
                            if (action3 != null) {
                                switch (action3) {
                                    case "android.intent.action.DEVICE_STORAGE_LOW":
                                        batteryPowerTracker.publish(Boolean.FALSE);
                                        break;
                                    case "android.intent.action.DEVICE_STORAGE_OK":
                                        batteryPowerTracker.publish(Boolean.TRUE);
                                        break;
                                }
                            }
                            return;
                        }
                        return;
                }
            // Toggles the chrome of the image viewer. If the toolbar is visible (0), both the
            // toolbar and the footer are hidden; otherwise both are shown. W1_2.c gets false when
            // hiding and true when showing.
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                MobilistenImageViewerActivity mobilistenImageViewerActivity = (MobilistenImageViewerActivity) this.owner;
                ActivityBinding activityBinding = mobilistenImageViewerActivity.M;
                // throwUninitializedPropertyAccessException always throws, so the null assignment
                // after it is never reached. A broadcast that arrives before the binding is set
                // therefore fails here instead of with a NullPointerException.
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    activityBinding = null;
                }
                if (((Toolbar) activityBinding.toolbar).getVisibility() == 0) {
                    W1_2.c(mobilistenImageViewerActivity, false);
                    ActivityBinding activityBinding3 = mobilistenImageViewerActivity.M;
                    if (activityBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        activityBinding3 = null;
                    }
                    ((View) activityBinding3.footer).setVisibility(View.INVISIBLE);
                    // The binding is read again before each use, and each read repeats the same
                    // guard.
                    ActivityBinding activityBinding4 = mobilistenImageViewerActivity.M;
                    if (activityBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        activityBinding4 = null;
                    }
                    ((Toolbar) activityBinding4.toolbar).setVisibility(View.INVISIBLE);
                    return;
                }
                // Reached when the toolbar is INVISIBLE or GONE. Both cases are treated as hidden,
                // so this broadcast shows the chrome.
                W1_2.c(mobilistenImageViewerActivity, true);
                ActivityBinding activityBinding5 = mobilistenImageViewerActivity.M;
                if (activityBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    activityBinding5 = null;
                }
                ((View) activityBinding5.footer).setVisibility(View.VISIBLE);
                ActivityBinding activityBinding6 = mobilistenImageViewerActivity.M;
                if (activityBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    activityBinding6 = null;
                }
                ((Toolbar) activityBinding6.toolbar).setVisibility(View.VISIBLE);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // Work runs in a coroutine on the fragment's lifecycle scope, which is cancelled
                // when that lifecycle is destroyed. The handler receives both the intent and the
                // fragment, and onReceive returns as soon as the coroutine is launched.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((ChatFragment) this.owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ChatBroadcastHandler(intent, (ChatFragment) this.owner).invokeSuspend(continuation));
                return;
            case 4:
                // Registering for a sticky broadcast delivers its last value at once. That initial
                // delivery is skipped, so the callback hears only broadcasts sent after
                // registration.
                if (!isInitialStickyBroadcast()) {
                    ((ResultCallback) this.owner).onResult(BroadcastParser.parse(context, intent, ((ResultCallback) this.owner).extra, ((ResultCallback) this.owner).type));
                    return;
                }
                return;
            // Only the exact action string "close action" closes the web view activity; any other
            // action is ignored.
            case 5:
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) this.owner).finish();
                    return;
                }
                return;
            case 6:
                // Starts empty, so an intent without a "message" extra matches none of the names
                // below and does nothing.
                String str = "";
                if (intent.hasExtra("message")) {
                    str = intent.getStringExtra("message");
                }
                ChatController chatController = (ChatController) this.owner;
                // Messages are compared without regard to case, so "RefreshChat" matches too.
                // refreshchat, sync_conv and appstatus all refresh the chat list first and then
                // reconnect.
                if (str == null || (!str.equalsIgnoreCase("refreshchat") && !str.equalsIgnoreCase("sync_conv") && !str.equalsIgnoreCase("appstatus"))) {
                    // closeui finishes the host activity only while the controller is attached to
                    // one; when detached it does nothing.
                    if (str.equalsIgnoreCase("closeui")) {
                        if (chatController.getActivity() != null) {
                            chatController.getActivity().finish();
                            return;
                        }
                        return;
                    } else if (str.equalsIgnoreCase("endchattimer")) {
                        // The timer is looked up by the "chid" extra. The entry is removed even
                        // when no timer was found, and the list is refreshed in either case.
                        String stringExtra = intent.getStringExtra("chid");
                        CountDownTimer chatTimer = (ChatTimer) chatController.chatTimers.get(stringExtra);
                        if (chatTimer != null) {
                            chatTimer.cancel();
                        }
                        chatController.chatTimers.remove(stringExtra);
                        chatController.refreshChatList();
                        return;
                    } else if (str.equalsIgnoreCase("chattimerstart")) {
                        // The runner receives this receiver rather than the controller and reaches
                        // the controller through handler. The task is submitted to an executor, so
                        // onReceive does not wait for it.
                        ActionRunner actionRunner = new ActionRunner(3, this);
                        LiveChatUtil.submitTaskToExecutorServiceSafely(new SafeTask(chatController, 6, actionRunner));
                        return;
                    } else if (str.equalsIgnoreCase("wmsconnect")) {
                        // wmsconnect and networkstatus both just reconnect; any other message is
                        // ignored.
                        chatController.reconnect();
                        return;
                    } else if (str.equalsIgnoreCase("networkstatus")) {
                        chatController.reconnect();
                        return;
                    } else {
                        return;
                    }
                } else {
                    chatController.refreshChatList();
                    chatController.reconnect();
                    return;
                }
            case 7:
                // When the host has no adapter, the broadcast is ignored. Otherwise the adapter's
                // items are replaced with the shared default list and then refreshed.
                LocationAdapter locationAdapter = ((ChatHost) this.owner).locationAdapter;
                if (locationAdapter != null) {
                    locationAdapter.items = ConfigFlags.defaultItems;
                    locationAdapter.refresh();
                    return;
                }
                return;
            // Runs the sync synchronously on the thread that delivered the broadcast.
            case 8:
                ((SyncRunner) this.owner).run();
                return;
            case 9:
                AppMeasurement appMeasurement = (AppMeasurement) this.owner;
                // A null intent or a null action is logged as an error and goes no further.
                // checkInitialized runs before each use of the logger or the task queue.
                if (intent == null) {
                    AppLogger appLogger = appMeasurement.logger;
                    AppMeasurement.checkInitialized(appLogger);
                    appLogger.error.log("App receiver called with null intent");
                    return;
                }
                String action4 = intent.getAction();
                if (action4 == null) {
                    AppLogger appLogger2 = appMeasurement.logger;
                    AppMeasurement.checkInitialized(appLogger2);
                    appLogger2.error.log("App receiver called with null action");
                    return;
                }
                // Dispatches on the hash first and then confirms with equals. A different string
                // that shares a hash therefore gets index -1 and is logged as an unknown action.
                int hashCode = action4.hashCode();
                int actionIndex;
                if (hashCode != -1928239649) {
                    if (hashCode == 1279883384 && action4.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        actionIndex = 1;
                    } else {
                        actionIndex = -1;
                    }
                } else if (action4.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    actionIndex = 0;
                } else {
                    actionIndex = -1;
                }
                switch (actionIndex) {
                    case 0:
                        I3_2.b();
                        // The trigger work is queued only while its config flag is on. When the
                        // flag is off, nothing is logged or queued.
                        if (appMeasurement.config.getBoolean(null, MeasurementFlags.SGTM_TRIGGERS)) {
                            AppLogger appLogger3 = appMeasurement.logger;
                            AppMeasurement.checkInitialized(appLogger3);
                            appLogger3.info.log("App receiver notified triggers are available");
                            TaskQueue taskQueue = appMeasurement.taskQueue;
                            AppMeasurement.checkInitialized(taskQueue);
                            taskQueue.submit(new TaskRunnable(8, appMeasurement));
                            return;
                        }
                        return;
                    case 1:
                        // Batches follow the same rule under their own flag, but the queued task
                        // is handed this receiver rather than the measurement object.
                        if (appMeasurement.config.getBoolean(null, MeasurementFlags.SGTM_BATCHES)) {
                            AppLogger appLogger4 = appMeasurement.logger;
                            AppMeasurement.checkInitialized(appLogger4);
                            appLogger4.info.log("[sgtm] App Receiver notified batches are available");
                            TaskQueue taskQueue2 = appMeasurement.taskQueue;
                            AppMeasurement.checkInitialized(taskQueue2);
                            taskQueue2.submit(new TaskRunnable(9, this));
                            return;
                        }
                        return;
                    default:
                        // Any action other than the two handled above is logged as an error and
                        // otherwise ignored.
                        AppLogger appLogger5 = appMeasurement.logger;
                        AppMeasurement.checkInitialized(appLogger5);
                        appLogger5.error.log("App receiver called with unknown action");
                        return;
                }
            // This branch tolerates a null intent. A missing message, or a message other than
            // appstatus or refreshchat (matched without regard to case), does nothing.
            case 10:
                String stringExtra2 = intent != null ? intent.getStringExtra("message") : null;
                if (stringExtra2 != null) {
                    if (stringExtra2.equalsIgnoreCase("appstatus")) {
                        ((SalesIQActivity) this.owner).onAppStatusChanged();
                        return;
                    } else if (stringExtra2.equalsIgnoreCase("refreshchat")) {
                        ((SalesIQActivity) this.owner).onRefreshChat();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Serves every receiverType not matched above. It toggles the overlay the same way
                // as case 2: a visible (0) overlay is hidden after calling W1_2.c with false, and
                // any other state is shown after calling it with true.
                ViewBotCardImageActivity viewBotCardImageActivity = (ViewBotCardImageActivity) this.owner;
                if (viewBotCardImageActivity.overlayView.getVisibility() == 0) {
                    W1_2.c(viewBotCardImageActivity, false);
                    viewBotCardImageActivity.overlayView.setVisibility(View.INVISIBLE);
                    return;
                }
                W1_2.c(viewBotCardImageActivity, true);
                viewBotCardImageActivity.overlayView.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Fixes the type code at 9, so the measurement branch handles every broadcast this instance
     * receives.
     */
    public MultiEventReceiver(AppMeasurement appMeasurement) {
        this.receiverType = 9;
        this.owner = appMeasurement;
        this.handler = appMeasurement;
    }
}
