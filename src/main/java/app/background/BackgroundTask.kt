/*
 * A suspend function object that takes a CoroutineScope, the shape withContext expects. invoke
 * ignores the scope and waits on controller.
 */
package app.background

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block that a coroutine context switch runs (withContext): it runs the given controller in
 * the new context and hands back what the controller returns. The completion is the one the
 * compiled lambda took; every caller passes null.
 */
class BackgroundTask<T>(
    private val controller: suspend () -> T,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> T {

    /**
     * The scope is unused; the controller's result or exception passes straight through.
     */
    override suspend fun invoke(scope: CoroutineScope): T = controller()
}
