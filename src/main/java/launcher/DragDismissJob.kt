/*
 * Wraps dragDismissTask as a coroutine body so it can be launched in a scope. The enable flag is
 * fixed at construction and passed through unchanged, and the scope is ignored.
 */
package launcher

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine the plugin's enableDragToDismiss starts: stores the setting and shows or removes
 * the drag-to-dismiss view ([dragDismissTask]). The continuation argument is unused.
 */
class DragDismissJob(private val enable: Boolean, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dragDismissTask(enable)
    }
}
