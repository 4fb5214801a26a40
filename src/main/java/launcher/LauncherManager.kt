/*
 * Process-wide singleton that decides whether the SDK launcher appears and owns its windows.
 * showLauncher and refreshLauncherState launch their work on the main scope inside
 * mutexLaunchTask. createLauncher stores the window manager and screen size, then updates an
 * existing entry, rebuilds it, or builds and adds a new window. Removal takes the windows off
 * before dropping the map entry. The public flags are plain fields that the drag and animation
 * classes read and write directly, with no locking.
 */
package launcher

import android.app.Activity
import android.app.Application
import android.graphics.PixelFormat
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.livechat.android.R
import com.zoho.salesiqembed.ZohoSalesIQ
import config.TimeUtil
import kotlin.jvm.internal.Ref
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.listeners.ActivityHolder
import app.preferences.PreferenceKey
import app.scopes.ChatStateHub
import app.scopes.Scopes
import app.trigger2.PreferenceReader
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.LauncherModes
import config.AppConfig
import fab.FabContainer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import properties.LauncherProperties
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Keeps the floating launcher: one [LauncherViews] per activity (keyed by the activity's
 * hashCode), the window manager they are added to, the shared touch and animation state read by
 * [LauncherDragListener] and the animation classes, and the visibility decision made from the
 * stored launcher visibility modes.
 */
object LauncherManager {

    /** Launchers by the hashCode of the activity that shows them. */
    @JvmField
    val launcherHolders = ConcurrentHashMap<Int, LauncherViews>()

    /** The window manager of the activity the launcher was last added for. */
    @JvmField
    var windowManager: WindowManager? = null

    /** Taps on the launcher are told apart from drags by this detector. */
    @JvmField
    var gestureDetector: GestureDetector? = null

    /** True once the app has switched to its own launcher through the custom visibility mode. */
    @JvmField
    var customLauncherEnabled = false

    /**
     * How long the launcher must be pressed before a drag starts ("setMinimumPressDuration");
     * until the app sets it, the platform's long-press timeout.
     */
    @JvmField
    var animationDuration: Long = ViewConfiguration.getLongPressTimeout().toLong()

    /** Set while a slide animation of the dismiss container runs; the listeners clear it. */
    @JvmField
    var isRefreshing = false

    /** Set on touch down, cleared once the press delay has passed or the touch ends. */
    @JvmField
    var isInitialized = false

    /** False while a touch on the launcher is in progress. */
    @JvmField
    var isLauncherVisible = true

    /** Set after the bubble was updated in place. */
    @JvmField
    var isLauncherBusy = false

    /** Whether the soft keyboard was showing at the last layout pass of the current activity. */
    @JvmField
    var keyboardShown = false

    /**
     * Both sizes are read once when the object is first used. createLauncher reads them again each
     * time it shows a launcher, so a new screen size is picked up on the next build or update.
     */
    @JvmField
    var screenWidth: Int = AppConfig.getScreenWidth()

    @JvmField
    var screenHeight: Int = AppConfig.getScreenHeight()

    /*
     * Paddings of the launcher window; their values are set with the launcher views (see
     * createLauncher), which no first-commit file shows being built.
     */
    @JvmField
    var paddingPx = 0

    @JvmField
    var marginPx = 0

    /** The properties the launcher is drawn with, and the ones it goes back to after a dismiss. */
    @JvmField
    var launcherProperties: LauncherProperties? = null

    /**
     * Set by applyLauncherProperties when asDefault is true, to the same object it gives
     * launcherProperties.
     */
    @JvmField
    var defaultLauncherProperties: LauncherProperties? = null

    /**
     * checkNotNull throws IllegalStateException when the init provider has not stored an
     * application yet.
     */
    @JvmStatic
    fun getAppContext(): Application = checkNotNull(MobilistenInitProvider.application)

    /** The launcher of the current activity, if it has one. */
    @JvmStatic
    fun getCurrentLauncher(): LauncherViews? {
        // Null when no activity is current or when that activity has no launcher entry.
        val activity = ActivityHolder.currentActivity ?: return null
        return launcherHolders[activity.hashCode()]
    }

    /** Size of the launcher button: its measured height, or the 56 dp button size before layout. */
    @JvmStatic
    fun getLauncherSize(): Float {
        val container: FabContainer? = getCurrentLauncher()?.fabContainer
        val button: MobilistenToggleFAB? = container?.toggleFab
        val measured = button?.measuredHeight ?: 0
        // A missing launcher, container or button, or one not yet laid out, gives 0 here and so
        // takes the fixed fallback; any positive measured height wins.
        return if (measured > 0) measured.toFloat() else AppConfig.toPx(56f)
    }

    /** Window y is measured up from the bottom edge (see LauncherDragListener.computePosition). */
    @JvmStatic
    fun isInTopSide(y: Int): Boolean = y > screenHeight / 2

    /**
     * With a screen height of 2000, half is 1000 and the top test is strict, so y of 1000 or less
     * counts as bottom and 1001 or more as top.
     */
    @JvmStatic
    fun isInBottomSide(y: Int): Boolean = !isInTopSide(y)

    /** Pushes the launcher's window parameters to the window manager. */
    @JvmStatic
    fun updateLauncherView(launcherViews: LauncherViews) {
        // Nothing is pushed before the views have both a touch layout and window parameters.
        val view: View = launcherViews.touchLayout ?: return
        val params = launcherViews.windowParams ?: return
        // Posting to the view's queue re-enters this method on the main thread, where the two null
        // checks run again.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Only the window's own thread may change it.
            view.post { updateLauncherView(launcherViews) }
            return
        }
        // A view that is not, or no longer, attached is skipped, because updateViewLayout throws
        // for a view the window manager does not hold.
        if (view.isAttachedToWindow) {
            windowManager?.updateViewLayout(view, params)
        }
    }

    /** Drops a launcher's entry after its window was removed. */
    @JvmStatic
    fun removeLauncherViews(launcherViews: LauncherViews) {
        // Compares by identity, so it removes every key mapped to this exact object whatever hash
        // it was stored under. The windows themselves are not touched here.
        launcherHolders.entries.removeAll { it.value === launcherViews }
        LiveChatUtil.log("LauncherLogs ${launcherViews.hashCode()} views released")
    }

    /** Removes the launcher shown for [activity]; [message] says why, for the log. */
    @JvmStatic
    fun removeLauncher(activity: Activity?, message: String?) {
        if (activity == null) {
            return
        }
        // Without a stored entry there is nothing to remove, and no log is written.
        val launcherViews = launcherHolders[activity.hashCode()] ?: return
        LiveChatUtil.log("LauncherLogs removeLauncher ${activity.javaClass.canonicalName} $message")
        removeWindows(launcherViews)
        removeLauncherViews(launcherViews)
    }

    /** Removes the launcher of [activity], or of every activity when it is null. */
    @JvmStatic
    fun removeLaunchersFor(activity: Activity?) {
        // Walks a copy of the entries, so the removals made by removeLauncherViews do not change
        // the set being iterated.
        for ((key, launcherViews) in launcherHolders.entries.toList()) {
            if (activity == null || key == activity.hashCode()) {
                removeWindows(launcherViews)
                removeLauncherViews(launcherViews)
            }
        }
    }

    /**
     * Takes the launcher's windows off the screen: its button window (the FabContainer's view)
     * through [launcherViewRemover], which reports a failed removal so the launcher is rebuilt;
     * its drag-to-dismiss window at once.
     */
    private fun removeWindows(launcherViews: LauncherViews) {
        // With no window manager recorded, neither window is removed, but both callers still drop
        // the map entry afterwards.
        val manager = windowManager ?: return
        val container = launcherViews.fabContainer
        if (container != null && container.view.isAttachedToWindow) {
            // The button window goes in a separate coroutine on the main scope, so it may still be
            // attached when this method returns.
            ChatStateHub.mainScope.launch { launcherViewRemover(listOf(container)) }
        }
        val view = launcherViews.rootLayout
        if (view != null && view.isAttachedToWindow) {
            // Removes the view synchronously. A failure is logged and swallowed so the caller
            // still releases the entry.
            runCatching { manager.removeViewImmediate(view) }.exceptionOrNull()?.let { LiveChatUtil.log(it) }
        }
    }

    /** Shows (or refreshes) the launcher in [activity] as its visibility mode allows. */
    @JvmStatic
    fun showLauncher(activity: Activity?) {
        // Every call launches its own coroutine. A null activity still enters mutexLaunchTask but
        // does no work inside it.
        ChatStateHub.mainScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            mutexLaunchTask("showLauncher") {
                if (activity != null) launcherInitTask(activity)
            }
        }
    }

    /**
     * Refreshes the launcher of the current activity; [force] rebuilds it instead of updating the
     * shown one in place.
     */
    @JvmStatic
    fun refreshLauncherState(force: Boolean) {
        ChatStateHub.mainScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            mutexLaunchTask("refreshLauncherState $force") {
                // The current activity is read when the block runs, not when refreshLauncherState
                // was called.
                BubbleRefreshJob(ActivityHolder.currentActivity, force, false).refreshChatBubble()
            }
        }
    }

    /** Takes [properties] for the launcher; with [asDefault] they are also the ones a dismiss returns to. */
    @JvmStatic
    fun applyLauncherProperties(properties: LauncherProperties, asDefault: Boolean) {
        // Without asDefault the earlier defaults stay, so a dismiss returns to them rather than to
        // these properties.
        launcherProperties = properties
        if (asDefault) {
            defaultLauncherProperties = properties
        }
        refreshLauncherState(false)
    }

    /**
     * Whether the SDK's own launcher is shown in [activity]: never while the app draws its own
     * launcher or the keyboard is up; otherwise as the stored launcher visibility mode says.
     */
    @JvmStatic
    suspend fun shouldShowLauncher(activity: Activity?): Boolean {
        // These checks need no preference read: a null activity, an app-drawn launcher or a
        // showing keyboard all answer false at once.
        if (activity == null || customLauncherEnabled || keyboardShown) {
            return false
        }
        // Not over the SDK's own screens (home, chat, articles, form), which have their own button,
        // nor over a screen that is going away.
        if (activity.javaClass.name.startsWith(R::class.java.`package`!!.name + ".") || activity.isFinishing) {
            return false
        }
        // The stored mode is read only for app activities that are not finishing.
        return isVisibleInMode(PreferenceKey.LauncherVisibilityMode)
    }

    /**
     * Tells the app whether its own launcher is to be shown now, from the custom launcher
     * visibility mode; nothing to do while the SDK's launcher is in use.
     */
    @JvmStatic
    suspend fun updateLauncherVisibility() {
        if (!customLauncherEnabled) {
            return
        }
        val visible = isVisibleInMode(PreferenceKey.CustomLauncherVisibilityMode)
        // With no listener registered, the computed visibility is dropped without being reported.
        val listener = MobilistenInitProvider.P?.salesIQListener ?: return
        @Suppress("UNCHECKED_CAST")
        val task = CustomLauncherVisibility(listener, visible, null) as suspend CoroutineScope.() -> Unit
        // The report runs in a separate coroutine on the main scope, and this function does not
        // wait for it.
        ChatStateHub.mainScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, task)
    }

    /*
     * The stored mode is what LauncherModes.toVisibilityMode gives for the plugin's mode numbers
     * (ChannelHandler: 1, 2 and 3). Read here as: 1 shown, 2 hidden, 3 shown while the visitor has
     * a connected chat (ChatListNonEmpty over ConnectedChatIdsProvider).
     */
    private suspend fun isVisibleInMode(key: PreferenceKey): Boolean {
        // An unset preference reads as hidden.
        val mode = PreferenceReader.readStringPreference(key) ?: return false
        // Matching is by string equality with the toString of LauncherModes.toVisibilityMode, so
        // any other stored string falls through to false.
        return when (mode) {
            LauncherModes.toVisibilityMode(1).toString() -> true
            LauncherModes.toVisibilityMode(3).toString() -> {
                @Suppress("UNCHECKED_CAST")
                val hasChats = ChatListNonEmpty(lazy(ConnectedChatIdsProvider.INSTANCE), null) as suspend CoroutineScope.() -> Boolean
                // The connected-chat check runs on the IO dispatcher, and its Boolean is this
                // function's answer; the provider goes in as a lazy value, not yet evaluated.
                withContext(Dispatchers.IO, hasChats)
            }
            else -> false
        }
    }

    /**
     * Creates the launcher for [activity] when [show] is set, or removes it otherwise. A launcher
     * already shown there is brought up to date ([LauncherStateUpdate]); [expanded] asks for it to
     * be built anew.
     */
    @JvmStatic
    suspend fun createLauncher(activity: Activity?, expanded: Boolean, show: Boolean) {
        if (activity == null) {
            return
        }
        if (!show) {
            // Removal is keyed by this activity's hash, so launchers of other activities stay.
            removeLauncher(activity, "not shown")
            return
        }
        // These are taken from this activity before any update or build, so later
        // updateLauncherView calls go through this activity's window manager.
        windowManager = activity.windowManager
        screenWidth = AppConfig.getScreenWidth()
        screenHeight = AppConfig.getScreenHeight()
        // The detector is built once, with the first activity that gets here, and reused for every
        // later launcher.
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(activity, TapConsumingListener())
        }
        val existing = launcherHolders[activity.hashCode()]
        // With expanded set, the old launcher is removed and control falls through to the build
        // below.
        if (existing != null && expanded) {
            removeLauncher(activity, "built anew")
        } else if (existing != null) {
            LiveChatUtil.log("LauncherLogs createLauncher update ${activity.javaClass.canonicalName} expanded $expanded")
            // The state update runs on the IO dispatcher; the window layout is pushed afterwards,
            // back on the caller's context.
            withContext(Dispatchers.IO) {
                LauncherStateUpdate(existing).run()
            }
            updateLauncherView(existing)
            return
        }
        val launcherViews = buildLauncher(activity)
        launcherHolders[activity.hashCode()] = launcherViews
        val root: View = checkNotNull(launcherViews.touchLayout)
        // TimeUtil.bubbleViews keeps the root under the same activity hash as launcherHolders.
        TimeUtil.bubbleViews[activity.hashCode()] = root
        LiveChatUtil.log("LauncherLogs createLauncher ${activity.javaClass.canonicalName}")
        activity.windowManager.addView(root, launcherViews.windowParams)
        // The state update runs only after the window has been added.
        withContext(Dispatchers.IO) {
            LauncherStateUpdate(launcherViews).run()
        }
    }

    /**
     * The views of a new launcher window over [activity]: the toggle button in its root layout
     * (the window's touch layout), dragged by [LauncherDragListener] and tapped through
     * [LauncherClickListener]. The window sits in the screen's bottom-end corner, its x and y
     * measured from the end and bottom edges, at the place the last drag left it
     * (AppConfig.setLauncherPosition).
     */
    private fun buildLauncher(activity: Activity): LauncherViews {
        // The views are inflated in a context themed for the current theme mode, not in the
        // activity's own theme.
        val context = ContextThemeWrapper(activity, ZohoSalesIQ.getStyleForCurrentThemeMode())
        val toggleFab = MobilistenToggleFAB(context)
        toggleFab.baseFab.id = R.id.zSalesiqBubbleId
        toggleFab.baseFab.contentDescription = context.getString(R.string.launcher_open_chat)
        val root = ConstraintLayout(context)
        root.id = R.id.belvovia_launcher
        root.addView(toggleFab, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val launcherViews = LauncherViews()
        val container = FabContainer(root, toggleFab)
        launcherViews.setFabContainer(container)
        launcherViews.setTouchLayout(root)
        val preferences = AppConfig.getPreferences()
        // The new button is not measured yet, and this activity's entry is stored only after
        // buildLauncher returns. This is therefore another current launcher's height or the
        // fallback.
        val size = getLauncherSize().toInt()
        // A wrap-content panel window that never takes focus, so key input stays with the
        // activity, and that may extend past the screen edges.
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.BOTTOM or Gravity.END
        // With Gravity.END, x counts from the end edge. The end side, a missing flag or missing
        // preferences give 0; the start side gives screenWidth minus size, for example 1080 - 147
        // = 933.
        params.x = if (preferences?.getBoolean("is_launcher_in_end_side", true) != false) 0 else screenWidth - size
        // A stored y below zero (the -1 default included) or missing preferences fall back to
        // AppConfig.toPx(88f). A stored 300.7 truncates to 300.
        params.y = preferences?.getFloat("launcher_y", -1f)?.takeIf { it >= 0f }?.toInt() ?: AppConfig.toPx(88f).toInt()
        launcherViews.setWindowParams(params)
        val dragListener = LauncherDragListener()
        // The same listener instance is kept on the views and set on the button, so LauncherViews
        // refers to the object that receives the touches.
        launcherViews.touchListener = dragListener
        toggleFab.baseFab.setOnTouchListener(dragListener)
        // Ref.ObjectRef is Kotlin's mutable box; the click listener receives the box, whose
        // element starts as the themed context.
        val themedContext = Ref.ObjectRef<Any?>()
        themedContext.element = context
        toggleFab.baseFab.setOnClickListener(LauncherClickListener(this, toggleFab, themedContext, activity, container, launcherViews))
        return launcherViews
    }

    /**
     * Readies the drag-to-dismiss container of [launcher] (the current one when null): it stays
     * hidden until a drag slides it in (BannerSlideAnimation).
     */
    @JvmStatic
    suspend fun showDragDismissView(launcher: LauncherViews?) {
        // Scopes.mainScope is used with withLock, so this waits for any other holder. The early
        // returns inside still release it, because withLock unlocks in a finally.
        Scopes.mainScope.withLock {
            val launcherViews = launcher ?: getCurrentLauncher() ?: return
            val container = launcherViews.launcherView ?: return
            // A missing container skips both views; a missing overlay skips only the overlay.
            container.visibility = View.GONE
            launcherViews.overlayView?.visibility = View.GONE
        }
    }

    /** Called on each layout pass of the current activity: follows the soft keyboard. */
    @JvmStatic
    fun checkKeyboardVisibility() {
        val activity = ActivityHolder.currentActivity ?: return
        // With no current activity, or no insets yet because the decor view is not attached, the
        // stored state stays as it is.
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return
        val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
        // Only a change refreshes. A change in either direction triggers a non-forced refresh, in
        // which shouldShowLauncher sees the new keyboardShown.
        if (shown != keyboardShown) {
            keyboardShown = shown
            refreshLauncherState(false)
        }
    }
}
