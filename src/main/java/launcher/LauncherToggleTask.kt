/*
 * Coroutine body that stores the button container, the manager singleton, the launcher views and
 * the toggle button at construction. When invoked, it hands all four, in that order, to
 * fabShowTask; the scope is ignored.
 */
package launcher

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB
import fab.FabContainer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Started by a launcher click when there is nothing to open: toggles the launcher's button on
 * the current activity ([fabShowTask]). The continuation argument is unused.
 */
class LauncherToggleTask(
    private val fabHolder: FabContainer,
    private val launcher: LauncherManager,
    private val views: LauncherViews,
    private val fab: MobilistenToggleFAB,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fabShowTask(fabHolder, launcher, views, fab)
    }
}
