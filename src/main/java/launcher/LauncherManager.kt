package launcher

import android.app.Activity
import android.app.Application
import android.view.GestureDetector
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
    var launcherEnabled = false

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

    @JvmField
    var defaultLauncherProperties: LauncherProperties? = null

    @JvmStatic
    fun getAppContext(): Application = checkNotNull(MobilistenInitProvider.application)

    /** The launcher of the current activity, if it has one. */
    @JvmStatic
    fun getCurrentLauncher(): LauncherViews? {
        val activity = ActivityHolder.currentActivity ?: return null
        return launcherHolders[activity.hashCode()]
    }

    /** Size of the launcher button: its measured height, or the 56 dp button size before layout. */
    @JvmStatic
    fun getLauncherSize(): Float {
        val container: FabContainer? = getCurrentLauncher()?.fabContainer
        val button: MobilistenToggleFAB? = container?.toggleFab
        val measured = button?.measuredHeight ?: 0
        return if (measured > 0) measured.toFloat() else AppConfig.toPx(56f)
    }

    /** Window y is measured up from the bottom edge (see LauncherDragListener.computePosition). */
    @JvmStatic
    fun isInTopSide(y: Int): Boolean = y > screenHeight / 2

    @JvmStatic
    fun isInBottomSide(y: Int): Boolean = !isInTopSide(y)

    /** Pushes the launcher's window parameters to the window manager. */
    @JvmStatic
    fun updateLauncherView(launcherViews: LauncherViews) {
        val view: View = launcherViews.touchLayout ?: return
        val params = launcherViews.windowParams ?: return
        if (view.isAttachedToWindow) {
            windowManager?.updateViewLayout(view, params)
        }
    }

    /** Drops a launcher's entry after its window was removed. */
    @JvmStatic
    fun removeLauncherViews(launcherViews: LauncherViews) {
        launcherHolders.entries.removeAll { it.value === launcherViews }
        LiveChatUtil.log("LauncherLogs ${launcherViews.hashCode()} views released")
    }

    /** Removes the launcher shown for [activity]; [message] says why, for the log. */
    @JvmStatic
    fun removeLauncher(activity: Activity?, message: String?) {
        if (activity == null) {
            return
        }
        val launcherViews = launcherHolders[activity.hashCode()] ?: return
        LiveChatUtil.log("LauncherLogs removeLauncher ${activity.javaClass.canonicalName} $message")
        removeWindows(launcherViews)
        removeLauncherViews(launcherViews)
    }

    /** Removes the launcher of [activity], or of every activity when it is null. */
    @JvmStatic
    fun removeLaunchersFor(activity: Activity?) {
        for ((key, launcherViews) in launcherHolders.entries.toList()) {
            if (activity == null || key == activity.hashCode()) {
                removeWindows(launcherViews)
                removeLauncherViews(launcherViews)
            }
        }
    }

    private fun removeWindows(launcherViews: LauncherViews) {
        val manager = windowManager ?: return
        for (view in listOf(launcherViews.touchLayout, launcherViews.rootLayout)) {
            if (view != null && view.isAttachedToWindow) {
                runCatching { manager.removeViewImmediate(view) }.exceptionOrNull()?.let { LiveChatUtil.log(it) }
            }
        }
    }

    /** Shows (or refreshes) the launcher in [activity] as its visibility mode allows. */
    @JvmStatic
    fun showLauncher(activity: Activity?) {
        ChatStateHub.mainScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            launchInMutex("showLauncher") {
                createLauncher(activity, false, shouldShowLauncher(activity))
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
            launchInMutex("refreshLauncherState $force") {
                BubbleRefreshJob(ActivityHolder.currentActivity, force, false).refreshChatBubble()
            }
        }
    }

    /** Takes [properties] for the launcher; with [asDefault] they are also the ones a dismiss returns to. */
    @JvmStatic
    fun applyLauncherProperties(properties: LauncherProperties, asDefault: Boolean) {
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
        if (activity == null || launcherEnabled || keyboardShown) {
            return false
        }
        return isVisibleInMode(PreferenceKey.LauncherVisibilityMode)
    }

    /**
     * Tells the app whether its own launcher is to be shown now, from the custom launcher
     * visibility mode; nothing to do while the SDK's launcher is in use.
     */
    @JvmStatic
    suspend fun updateLauncherVisibility() {
        if (!launcherEnabled) {
            return
        }
        val visible = isVisibleInMode(PreferenceKey.CustomLauncherVisibilityMode)
        val listener = MobilistenInitProvider.P?.salesIQListener ?: return
        @Suppress("UNCHECKED_CAST")
        val task = CustomLauncherVisibility(listener, visible, null) as suspend CoroutineScope.() -> Unit
        ChatStateHub.mainScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, task)
    }

    /*
     * The stored mode is what LauncherModes.toVisibilityMode gives for the plugin's mode numbers
     * (ChannelHandler: 1, 2 and 3). Read here as: 1 shown, 2 hidden, 3 shown while the visitor has
     * a connected chat (ChatListNonEmpty over ConnectedChatIdsProvider).
     */
    private suspend fun isVisibleInMode(key: PreferenceKey): Boolean {
        val mode = PreferenceReader.readStringPreference(key) ?: return false
        return when (mode) {
            LauncherModes.toVisibilityMode(1).toString() -> true
            LauncherModes.toVisibilityMode(3).toString() -> {
                @Suppress("UNCHECKED_CAST")
                val hasChats = ChatListNonEmpty(lazy(ConnectedChatIdsProvider.INSTANCE), null) as suspend CoroutineScope.() -> Boolean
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
            removeLauncher(activity, "not shown")
            return
        }
        windowManager = activity.windowManager
        screenWidth = AppConfig.getScreenWidth()
        screenHeight = AppConfig.getScreenHeight()
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(activity, TapConsumingListener())
        }
        val existing = launcherHolders[activity.hashCode()]
        if (existing != null) {
            LiveChatUtil.log("LauncherLogs createLauncher update ${activity.javaClass.canonicalName} expanded $expanded")
            withContext(Dispatchers.IO) {
                LauncherStateUpdate(existing).run()
            }
            updateLauncherView(existing)
            return
        }
        // Building a new launcher window (its FabContainer binding, toggle FAB, touch layout and
        // drag-to-dismiss container) needs the launcher layout and the FabContainer binding, which
        // no first-commit file shows being made.
        LiveChatUtil.log("LauncherLogs createLauncher ${activity.javaClass.canonicalName}: no launcher views")
    }

    /**
     * Readies the drag-to-dismiss container of [launcher] (the current one when null): it stays
     * hidden until a drag slides it in (BannerSlideAnimation).
     */
    @JvmStatic
    suspend fun showDragDismissView(launcher: LauncherViews?) {
        Scopes.mainScope.withLock {
            val launcherViews = launcher ?: getCurrentLauncher() ?: return
            val container = launcherViews.launcherView ?: return
            container.visibility = View.GONE
            launcherViews.overlayView?.visibility = View.GONE
        }
    }

    /** Called on each layout pass of the current activity: follows the soft keyboard. */
    @JvmStatic
    fun checkKeyboardVisibility() {
        val activity = ActivityHolder.currentActivity ?: return
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return
        val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
        if (shown != keyboardShown) {
            keyboardShown = shown
            refreshLauncherState(false)
        }
    }

    private suspend fun launchInMutex(name: String, block: suspend () -> Unit) {
        Scopes.mainScope.withLock {
            LiveChatUtil.log("LauncherLogs launchInMutex $name")
            block()
        }
    }
}
