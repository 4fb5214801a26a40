/*
 * Starts repeatOnLifecycle with STARTED for a block held as an untyped value, after casting it to
 * a suspend lambda with a CoroutineScope receiver.
 */
package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The lifecycle call that the knowledge-base screen's launchers (ErrorFlowLauncher,
 * ResultFlowLauncher) make in compiled form: the block runs each time the lifecycle is at least
 * STARTED (repeatOnLifecycle), and the caller's continuation is resumed when the lifecycle is
 * destroyed; while it waits, COROUTINE_SUSPENDED is returned.
 */
object P {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun i(lifecycle: Lifecycle, block: Any?, continuation: Continuation<Unit?>): Any? {
        val body = block as suspend CoroutineScope.() -> Unit
        // The wrapper runs on the caller's thread with no interceptor. If it finishes without
        // suspending, its result is returned directly instead of resuming continuation.
        return suspend { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, body) }
            .startCoroutineUninterceptedOrReturn(continuation)
    }
}
