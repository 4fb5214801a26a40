/*
 * Listens to application lifecycle callbacks to keep track of which activities exist and whether
 * the app is in the foreground. It holds weak references to created activities, plus a second list
 * for those implementing ActivityMarker, and counts started activities so that going from zero to
 * one and back marks foreground and background. Much of the work goes to static state in
 * ActivityHolder: the current activity, per-activity hash and state records, and the chat activity
 * table. One shared instance is exposed under two names, so callers using either see the same
 * lists and counter.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import app.connection.ConnectionManager;
import app.embed.ChatHelper;
import app.listeners.ActivityHolder;
import app.notification.ChatType;
import app.tasks.TaskRunnable;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.pex.PexSession;

import media.MediaActionType;

import app.debug.DebugFlags;

import ui.ActivityMarker;

import config.ConfigFlags;

import util.BundleUtils;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ListIterator;

import launcher.LauncherManager;

import config.AppConfig;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * True from the first start until the count of started activities drops back to zero.
     */
    public static boolean foreground;
    public static boolean trackingEnabled = true;
    public static final ActivityTracker INSTANCE;
    public static final ActivityTracker SINGLETON = new ActivityTracker();
    /**
     * Weak references, so being listed here does not keep a destroyed activity alive.
     */
    public final ArrayList activities = new ArrayList();
    /**
     * Starts minus stops; 0 means no activity is currently started.
     */
    public int startedActivityCount;
    /**
     * Filled at creation time, and only with activities that are ActivityMarker instances.
     */
    public final ArrayList startedActivities = new ArrayList();

    static {
        INSTANCE = SINGLETON;
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.activities.add(new WeakReference(activity));
        Handler handler = ActivityHolder.mainHandler;
        LiveChatUtil.log("App onActivityCreated");
        // Creation makes the new activity the current one; onActivityPaused clears it again.
        ActivityHolder.currentActivity = activity;
        if (activity instanceof ActivityMarker) {
            this.startedActivities.add(new WeakReference(activity));
        }
    }

    public final void onActivityDestroyed(Activity activity) {
        // Each list is searched from the end so the most recent entry is removed.
        ArrayList arrayList = this.activities;
        ListIterator listIterator = arrayList.listIterator(arrayList.size());
        int i = -1;
        while (listIterator.hasPrevious()) {
            if (activity.equals(((WeakReference) listIterator.previous()).get())) {
                // After previous(), nextIndex is the index of the element just returned, e.g. a
                // match at position 2 of 4 entries gives 2.
                i = listIterator.nextIndex();
                break;
            }
        }
        // -1 means no entry refers to this activity, so nothing is removed.
        if (i > -1) {
            arrayList.remove(i);
        }
        Handler handler = ActivityHolder.mainHandler;
        LiveChatUtil.log("App onActivityDestroyed " + activity.getClass().getCanonicalName());
        ArrayList activityHashes = ActivityHolder.activityHashes;
        ListIterator listIterator2 = activityHashes.listIterator(activityHashes.size());
        int i2 = -1;
        while (listIterator2.hasPrevious()) {
            // Matched by hashCode, the same value onActivityStopped uses as the key in
            // activityStates.
            if (((Integer) listIterator2.previous()).intValue() == activity.hashCode()) {
                i2 = listIterator2.nextIndex();
                break;
            }
        }
        if (i2 > -1) {
            // The state entry is dropped together with the hash so activityStates keeps no record
            // for this destroyed activity.
            Integer hash = (Integer) activityHashes.get(i2);
            activityHashes.remove(i2);
            if (hash != null) {
                ActivityHolder.activityStates.remove(hash);
            }
        }
        // Launcher and chat-table updates are wrapped so an exception is logged and the remaining
        // cleanup still runs.
        try {
            LauncherManager.showLauncher(activity);
            Hashtable hashtable = (Hashtable) ActivityHolder.activitiesMap.get(ChatType.CHAT);
            if (hashtable != null) {
                Activity currentActivity = ActivityHolder.currentActivity;
                // The destroyed class is removed from the chat table only when there is no current
                // activity or the current one's class is itself listed there.
                if (currentActivity == null || hashtable.containsKey(currentActivity.getClass().getCanonicalName())) {
                    hashtable.remove(activity.getClass().getCanonicalName());
                }
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        // Destroying a media activity while an outgoing action is active sends the clear action
        // and resets both flags, so it is sent once.
        if (ConfigFlags.INSTANCE.outgoingActive && BundleUtils.isMediaActivity(activity)) {
            ChatHelper.sendMediaAction(MediaActionType.AudioOutgoingUICleared);
            ConfigFlags.INSTANCE.active = false;
            ConfigFlags.INSTANCE.outgoingActive = false;
        }
        ArrayList arrayList2 = this.startedActivities;
        ListIterator listIterator3 = arrayList2.listIterator(arrayList2.size());
        int i3 = -1;
        while (listIterator3.hasPrevious()) {
            if (activity.equals(((WeakReference) listIterator3.previous()).get())) {
                i3 = listIterator3.nextIndex();
                break;
            }
        }
        if (i3 > -1) {
            arrayList2.remove(i3);
        }
    }

    public final void onActivityPaused(Activity activity) {
        // Cleared on pause so a paused activity is never reported as current.
        ActivityHolder.currentActivity = null;
        try {
            // If removing the layout listener throws, the keyboard flag is left as is, the error
            // is logged and pausing continues.
            activity.getWindow().getDecorView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(ActivityHolder.globalLayoutListener);
            LauncherManager.keyboardShown = false;
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        // wentInactive is only ever set here, when isAppActive reports false at pause time.
        if (!ActivityHolder.isAppActive()) {
            ActivityHolder.wentInactive = true;
        }
        try {
            // With debug flags on, pausing is handed to handlePaused; otherwise the background
            // state is set directly.
            if (DebugFlags.enabled) {
                ActivityHolder.handlePaused(activity);
            } else {
                ActivityHolder.setBackgroundState(true);
            }
        } catch (Exception e2) {
            LiveChatUtil.log(e2);
        }
        if (BundleUtils.isMediaActivity(activity)) {
            ChatHelper.sendMediaAction(MediaActionType.AudioUICleared);
        }
    }

    public final void onActivityResumed(Activity activity) {
        ActivityHolder.handleResumed(activity);
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Handler handler = ActivityHolder.mainHandler;
    }

    public final void onActivityStarted(Activity activity) {
        ActivityHolder.handleStarted(activity);
        // Only the 0 to 1 step signals the move to foreground; e.g. A starts (1, foreground), then
        // B starts (2, nothing more happens).
        this.startedActivityCount++;
        if (this.startedActivityCount == 1) {
            foreground = true;
            ActivityHolder applicationManager = ZohoLiveChat.getApplicationManager();
            if (applicationManager != null) {
                applicationManager.onMoveToForeground(null);
            }
        }
    }

    public final void onActivityStopped(Activity activity) {
        Handler handler = ActivityHolder.mainHandler;
        LiveChatUtil.log("App onActivityStopped");
        int hashCode = activity.hashCode();
        ArrayList activityHashes = ActivityHolder.activityHashes;
        // With fewer than two recorded hashes nothing is marked; otherwise the activity is marked
        // Stopped only if it is one of the last two recorded.
        if (activityHashes.size() > 1) {
            AbstractMap activityStates = ActivityHolder.activityStates;
            if (((Integer) activityHashes.get(activityHashes.size() - 1)).intValue() == hashCode || ((Integer) activityHashes.get(activityHashes.size() - 2)).intValue() == hashCode) {
                activityStates.put(activity.hashCode(), "Stopped");
            }
        }
        // Each stop lowers the count; e.g. A stops (1) then B stops (0), and only the step to 0
        // marks the app as backgrounded.
        int i = this.startedActivityCount - 1;
        this.startedActivityCount = i;
        if (i == 0) {
            foreground = false;
            ActivityHolder applicationManager = ZohoLiveChat.getApplicationManager();
            // Without an application manager only the foreground flag is cleared and the
            // background work below is skipped.
            if (applicationManager == null) {
                return;
            }
            LiveChatUtil.log("App onMoveToBackground");
            try {
                ActivityHolder.setBackgroundState(true);
                AppConfig.appInForeground = false;
                PexSession provider = ConnectionManager.session;
                ChatHelper chatHelper = ChatHelper.INSTANCE;
                // Background work is queued through the executor helper rather than run inside
                // this callback.
                LiveChatUtil.submitTaskToExecutorServiceSafely(new TaskRunnable(18, applicationManager));
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
        }
    }
}
