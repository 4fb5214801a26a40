/*
 * Builds a StateCollector for the fragment and passes it with the fragment's lifecycle to P.i,
 * returning Unit once that call completes. It uses the same two-step state machine as the other
 * launchers: label 0 makes the call and label 1 only checks the resumed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.knowledgebase

import androidx.lifecycle.P
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import results.CoroutineUtils

class LifecycleStateLauncher(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : SuspendLambda(2, defaultQuery as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * 0 means P.i has not been called yet; 1 means this instance is resuming after P.i suspended.
     */
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LifecycleStateLauncher(fragment, completion as Continuation<Unit>)

    /**
     * The result is passed straight back, so the caller sees COROUTINE_SUSPENDED while P.i is
     * still running.
     */
    override operator fun invoke(value: Any?, completion: Any?): Any? =
        (create(value as CoroutineScope, completion as Continuation<*>) as LifecycleStateLauncher).invokeSuspend(
            Result.success(Unit)
        )

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val collector =
                    StateCollector(fragment, null)
                // Updated before the call; if P.i suspends, the next resume goes to branch 1 and
                // skips a second call.
                label = 1
                P.i(fragment.lifecycle, collector, this as Continuation<Unit?>)
                    .also {
                        if (it === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
            }
            // A failure carried by the resumed result is rethrown here rather than ending in Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
