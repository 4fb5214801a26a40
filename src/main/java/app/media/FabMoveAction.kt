/*
 * When run, toggles the launcher's floating action button, reading its current expansion state to
 * decide which way to go. views, fabHolder and launcher are held, but run reads only fab and kind.
 */
package app.media

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB
import fab.FabContainer
import launcher.LauncherManager
import launcher.LauncherViews

/**
 * Run on the activity's UI thread by the launcher's toggle task. Kind 1 (the only one callers
 * start) toggles the launcher's button: opens its action buttons, or closes them when open.
 */
class FabMoveAction(
    private val views: LauncherViews,
    private val fabHolder: FabContainer,
    private val fab: MobilistenToggleFAB,
    private val launcher: LauncherManager,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 1) {
            if (fab.fabsState.isExpanded) fab.collapse(true, null) else fab.expand()
        }
    }
}
