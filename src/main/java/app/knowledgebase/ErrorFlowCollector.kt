/*
 * Collects the error flow held by the fragment's view model and passes each emitted value to a
 * ResourceListCollector built for the same fragment. The class is a suspend lambda written as a
 * state machine. invoke builds a fresh copy through create and starts it. invokeSuspend runs the
 * collection, and label records where to resume. ErrorFlowLauncher creates it and hands it to P.i
 * together with the fragment's lifecycle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.knowledgebase

import app.background.tasks.RemoteFailureException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import results.CoroutineUtils

class ErrorFlowCollector(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : SuspendLambda(2, defaultQuery as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before collection starts, 1 once collect has been entered and suspended; any
     * other value makes invokeSuspend throw.
     */
    @JvmField
    var label = 0

    /**
     * Each run gets its own instance bound to the same fragment, so label starts at 0; the scope
     * value is not stored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ErrorFlowCollector(fragment, completion as Continuation<Unit>)

    override operator fun invoke(value: Any?, completion: Any?): Any? {
        (create(value as CoroutineScope, completion as Continuation<*>) as ErrorFlowCollector).invokeSuspend(
            Result.success(Unit)
        )
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val flow: Flow<Any?> = fragment.viewModel.errorFlow.value as SharedFlow<Any?>
                val collector =
                    ResourceListCollector(fragment)
                // Set before collect so that a resume after suspension enters branch 1 and does
                // not open a second collection.
                label = 1
                flow.collect(collector, this as Continuation<Unit?>).also {
                    if (it === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Collecting never completes normally
        throw RemoteFailureException()
    }
}
