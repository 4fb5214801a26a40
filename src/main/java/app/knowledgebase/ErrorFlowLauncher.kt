/*
 * Builds an ErrorFlowCollector for the fragment and passes it with the fragment's lifecycle to
 * P.i, returning Unit once that call completes. It is a two-step state machine: label 0 makes the
 * call and label 1 only checks the resumed result. SearchQueryDebouncer launches it in the
 * fragment's lifecycleScope and stores the job in fragment.errorJob.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.knowledgebase

import androidx.lifecycle.P
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import results.CoroutineUtils

class ErrorFlowLauncher(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : SuspendLambda(2, defaultQuery as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ErrorFlowLauncher(fragment, completion as Continuation<Unit>)

    /**
     * Returns whatever invokeSuspend returns, which is either COROUTINE_SUSPENDED or Unit.
     */
    override operator fun invoke(value: Any?, completion: Any?): Any? =
        (create(value as CoroutineScope, completion as Continuation<*>) as ErrorFlowLauncher).invokeSuspend(
            Result.success(Unit)
        )

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val collector =
                    ErrorFlowCollector(fragment, null)
                // Must be set before the call so a later resume takes branch 1 and returns Unit
                // instead of calling P.i again.
                label = 1
                P.i(fragment.lifecycle, collector, this as Continuation<Unit?>)
                    .also {
                        if (it === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
            }
            // Reached on resume after P.i suspended; a failed result is rethrown, otherwise
            // control falls through to return Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
