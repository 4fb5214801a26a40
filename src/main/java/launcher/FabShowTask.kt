/*
 * Moves the toggle button by running a FabMoveAction on the current activity, passing it the
 * views, the container, the button, the launcher manager and the value 1.
 */
package launcher

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB

import app.media.FabMoveAction
import app.embed.ChatHelper
import app.listeners.ActivityHolder
import fab.FabContainer

internal suspend fun fabShowTask(fabHolder: FabContainer, launcher: LauncherManager, views: LauncherViews, fab: MobilistenToggleFAB) {
    fabHolder.toggleFab.baseFab
    ChatHelper.runWithActivity(ActivityHolder.currentActivity, FabMoveAction(views, fabHolder, fab, launcher, 1))
}
