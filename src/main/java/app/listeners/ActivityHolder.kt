/*
 * Holds the app-wide state of the SDK: each instance carries the application and the app's
 * listeners, and the companion keeps process-wide activity tracking. handleStarted records an
 * activity's hash once and marks it Started. handleResumed makes the activity current, attaches
 * the shared layout listener and clears backgroundState. handlePaused sets backgroundState again,
 * and isAppActive reads it. The companion's fields are plain statics with no locking.
 */
package app.listeners

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import app.notification.ChatType
import com.zoho.livechat.android.listeners.InitListener
import com.zoho.livechat.android.listeners.SalesIQChatListener
import com.zoho.livechat.android.listeners.SalesIQListener
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import java.util.Hashtable

/**
 * The SDK's application manager: one instance per initialisation (held by the init provider as
 * `P`), and the process-wide activity state that the lifecycle callbacks keep.
 */
class ActivityHolder(
    @JvmField val sessions: HashMap<String, Any?>,
    app: Application
) {
    @JvmField
    val application: Application = app

    /** The listener of the running initialisation; cleared once it has been told the outcome. */
    @JvmField
    var initListener: InitListener? = null

    /** The app's listener of chat events (LiveChatUtil.triggerChatListener); null until the app sets one. */
    @JvmField
    var chatListener: SalesIQChatListener? = null

    /** The app's listener of the SDK's own events (LiveChatUtil.triggerSalesIQListener); null until the app sets one. */
    @JvmField
    var salesIQListener: SalesIQListener? = null

    /** Triggers found when the app went to the background (task 18). */
    @JvmField
    var landedOnAppTrigger: Any? = null

    @JvmField
    var pageAccessTrigger: Any? = null

    /**
     * Every instance returns the one companion Handler on the main looper, so whatever they post
     * runs on the main thread in posting order.
     */
    val handler: Handler
        get() = mainHandler

    /** Tells the listener that initialisation succeeded; it is not told again later. */
    fun notifyInitialised(listener: InitListener?) {
        listener?.onInitSuccess()
        // Cleared even when listener is null or is not the held one, so no init listener is held
        // after this call.
        initListener = null
    }

    /** The first activity of the app started: the app is in the foreground again. */
    fun onMoveToForeground(source: Any?) {
        LiveChatUtil.log("App onMoveToForeground")
        // Both foreground flags are set before the scheduled triggers run.
        backgroundState = false
        AppConfig.appInForeground = true
        app.chat.triggers.AcknowledgementStore.runScheduledTriggers()
    }

    companion object {
        /**
         * Bound to the main looper when the companion is initialised, which works from any thread.
         */
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        /** The activity in front; set when one is created or resumed, cleared when it pauses. */
        @JvmField
        var currentActivity: Activity? = null

        /** Activities kept across a re-initialisation. */
        @JvmField
        var cachedActivity: Activity? = null

        @JvmField
        var fallbackActivity: Activity? = null

        @JvmField
        var isReceiverRegistered = false

        /** Set once an initialisation has started the SDK. */
        @JvmField
        var isReady = false

        /** Cleared when the server refuses the app's embed. */
        @JvmField
        var embedAllowed = true

        @JvmField
        var isAlive = false

        @JvmField
        var isBusy = false

        /** The plugin's configuration waiting to be applied. */
        @JvmField
        var pendingConfig: Any? = null

        /** Hash codes of the started activities, oldest first, each once. */
        @JvmField
        val activityHashes = ArrayList<Int>()

        /**
         * The same list object as activityHashes, so a change made through either name shows in
         * both.
         */
        @JvmField
        val activities: ArrayList<Int> = activityHashes

        /** Lifecycle state ("Started", "Resumed", "Paused", "Stopped") by activity hash code. */
        @JvmField
        val activityStates = HashMap<Int, String>()

        /** Activities by chat type, each table keyed by the activity's canonical class name. */
        @JvmField
        val activitiesMap = HashMap<ChatType, Hashtable<String, Any>>()

        /** Watches the resumed activity's layout for the keyboard. */
        @JvmField
        val globalLayoutListener = GlobalLayoutListener()

        /** Set when an activity pauses while the app is not active. */
        @JvmField
        var wentInactive = false

        /** True while the app is in the background. */
        @JvmStatic
        var backgroundState = false

        /** True while an overlay view is shown over the current activity. */
        @JvmStatic
        var overlayShown = false

        /**
         * Example: moving from A to B, A's pause sets backgroundState and B's resume clears it, so
         * the app reads as inactive only between the two calls, or after a pause with no resume.
         */
        @JvmStatic
        fun isAppActive(): Boolean = !backgroundState

        /**
         * True until the first handleStarted call.
         */
        @JvmStatic
        fun isEmpty(): Boolean = activityHashes.isEmpty()

        @JvmStatic
        fun handleStarted(activity: Activity) {
            val hash = activity.hashCode()
            // contains keeps each hash once: starting A, then B, then A again leaves [A, B], with
            // only A's state changed.
            if (!activityHashes.contains(hash)) {
                activityHashes.add(hash)
            }
            activityStates[hash] = "Started"
        }

        @JvmStatic
        fun handleResumed(activity: Activity) {
            currentActivity = activity
            activityStates[activity.hashCode()] = "Resumed"
            // currentActivity and its state are set before this block, and backgroundState after
            // it, so a failure to attach the listener is logged and changes nothing else.
            try {
                activity.window.decorView.rootView.viewTreeObserver
                    .addOnGlobalLayoutListener(globalLayoutListener)
            } catch (e: Exception) {
                LiveChatUtil.log(e)
            }
            backgroundState = false
        }

        @JvmStatic
        fun handlePaused(activity: Activity) {
            activityStates[activity.hashCode()] = "Paused"
            // The flag stays set until the next handleResumed or onMoveToForeground clears it.
            backgroundState = true
        }
    }
}
