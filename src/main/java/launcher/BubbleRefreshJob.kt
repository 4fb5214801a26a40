/*
 * Decides whether the chat launcher belongs on an activity, then removes it, rebuilds it, or
 * restyles the existing bubble in place. When refreshing from chat, it also removes the launcher
 * of the activity below.
 */
package launcher

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ZohoSalesIQ
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.lifecycle.ActivityTracker
import androidx.appcompat.view.ContextThemeWrapper
import theme.ThemeUtils
import config.AppConfig
import config.TimeUtil
import com.zoho.livechat.android.R

/**
 * Refreshes the chat bubble of an activity based on the current launcher visibility.
 */
class BubbleRefreshJob(
    private val activity: Activity?,
    private val expanded: Boolean,
    private val fromChat: Boolean
) {

    suspend fun refreshChatBubble() {
        // runCatching swallows any exception from the whole refresh, and because its lambda is
        // inline, each return inside it leaves refreshChatBubble itself.
        runCatching {
            // Visibility is recomputed before any early exit, so it still runs with a null
            // activity or a blocked refresh.
            LauncherManager.updateLauncherVisibility()

            val currentActivity = activity ?: return

            if (TimeUtil.refreshBlocked.value == true) {
                return
            }

            LiveChatUtil.log("refreshChatBubble | activity name: " + currentActivity.javaClass.canonicalName)
            // Containers are keyed by the activity's hashCode; a missing entry leaves both views
            // null, which forces a full createLauncher below.
            val container = TimeUtil.bubbleViews.get(currentActivity.hashCode()) as ViewGroup?
            var fabButton: FloatingActionButton? = null
            var buttonText: TextView? = null
            if (container != null) {
                fabButton = container.findViewById<FloatingActionButton>(R.id.zSalesiqBubbleId)
                buttonText = container.findViewById<TextView>(R.id.zSalesiqBubbleText)
                buttonText?.typeface = AppConfig.getFonts().typeface
            }
            val shouldShow = LauncherManager.shouldShowLauncher(currentActivity)
            if (!shouldShow) {
                LauncherManager.removeLauncher(currentActivity, null)
                if (fromChat) {
                    var parentActivity: Activity? = null
                    // The second-to-last tracked entry is read as the previous activity, and its
                    // weak reference may already be cleared and yield null.
                    if (ActivityTracker.INSTANCE.activities.size > 1) {
                        parentActivity =
                            (ActivityTracker.INSTANCE.activities[ActivityTracker.INSTANCE.activities.size - 2] as java.lang.ref.WeakReference<*>)
                                .get() as Activity?
                    }
                    if (parentActivity != null) {
                        LauncherManager.removeLauncher(parentActivity, null)
                    }
                }
                return
            }
            // An expanded request or any missing view rebuilds the launcher from scratch instead
            // of restyling it.
            if (expanded || fabButton == null || buttonText == null) {
                LauncherManager.createLauncher(currentActivity, expanded, shouldShow)
                return
            }
            LiveChatUtil.log("refreshChatBubble | updating launcher")
            // Wrapping the container's context in the style for the current theme mode makes the
            // resolved colour follow that mode.
            val themedContext = ContextThemeWrapper(
                container?.context,
                ZohoSalesIQ.getStyleForCurrentThemeMode()
            )
            val bgDrawable = GradientDrawable()
            bgDrawable.shape = GradientDrawable.OVAL

            // color attribute resolved against the current theme
            bgDrawable.setColor(ThemeUtils.getColor(themedContext, 2130904405))
            buttonText.background = bgDrawable
            val launcherViews: LauncherViews? = LauncherManager.getCurrentLauncher()
            if (launcherViews != null) {
                // Avatar and badge sync runs on the IO dispatcher, and LauncherStateUpdate
                // switches back to Main for each view change itself.
                withContext(Dispatchers.IO) {
                    LauncherStateUpdate(launcherViews).run()
                }
            }
            fabButton.invalidate()
            LauncherManager.isLauncherBusy = true
        }
    }
}
