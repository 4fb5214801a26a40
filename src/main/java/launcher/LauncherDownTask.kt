/*
 * Coroutine body holding the drag listener and the down event. It may be launched on any
 * dispatcher, because invoke moves to the main dispatcher itself before calling dragDelayTask and
 * returns when that call returns.
 */
package launcher

import android.view.MotionEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Started on the launcher's ACTION_DOWN and cancelled on release: after the press duration the
 * drag starts ([dragDelayTask]). The continuation argument is unused.
 */
class LauncherDownTask(
    private val listener: LauncherDragListener,
    private val event: MotionEvent,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The drag moves the launcher's window, which only the main thread may touch.
        withContext(Dispatchers.Main) { dragDelayTask(listener, event) }
    }
}
