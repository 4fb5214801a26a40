/*
 * Coroutine body whose invoke only calls fabFadeInTask with the views given at construction. The
 * scope argument is not used.
 */
package launcher

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Started by BannerSlideAnimation when the launcher slides in: fades its label in
 * ([fabFadeInTask]). The continuation argument is unused.
 */
class DismissListener(private val views: LauncherViews, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fabFadeInTask(views)
    }
}
