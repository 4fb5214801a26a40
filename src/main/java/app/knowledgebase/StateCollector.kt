/*
 * Collects the view model's state StateFlow with collectLatest and runs a RefreshCoroutine for the
 * fragment on each value. collectLatest cancels the previous action when a newer value arrives, so
 * only the latest state finishes refreshing. The class is a two-step suspend state machine that
 * LifecycleStateLauncher passes to P.i with the fragment's lifecycle.
 */
package app.knowledgebase

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import results.CoroutineUtils

class StateCollector(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : SuspendLambda(2, defaultQuery as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * 0 before collectLatest is called, 1 when resuming after it suspended; other values throw.
     */
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        StateCollector(fragment, completion as Continuation<Unit>)

    /**
     * Unlike the other collectors, this passes Unit directly as the resume value and returns
     * invokeSuspend's own result.
     */
    override operator fun invoke(value: Any?, completion: Any?): Any? =
        (create(value as CoroutineScope, completion as Continuation<*>) as StateCollector).invokeSuspend(
            Unit
        )

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                CoroutineUtils.throwOnFailure(result)
                val action = RefreshCoroutine(fragment, null)
                // Set before collectLatest so the resume path takes branch 1 and does not start a
                // second collection.
                label = 1
                collectLatest(
                    fragment.viewModel.state.value as StateFlow<Any?>,
                    action,
                    this as Continuation<Unit?>
                ).also {
                    if (it === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
            }
            // The resumed value goes through CoroutineUtils.throwOnFailure before the method
            // returns Unit.
            1 -> CoroutineUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
