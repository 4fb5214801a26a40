/*
 * Collects the article results StateFlow from the fragment's view model and hands each value to an
 * ArticleListLambda built with the fragment. It is a suspend lambda written as a state machine.
 * invoke creates a fresh copy through create and runs it. invokeSuspend starts the collection, and
 * label records the resume point. ResultFlowLauncher creates it and passes it to P.i with the
 * fragment's lifecycle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.knowledgebase

import app.background.tasks.RemoteFailureException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import lambdas.ArticleListLambda
import results.CoroutineUtils

class ResultFlowCollector(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : SuspendLambda(2, defaultQuery as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * 0 before collection starts, 1 after collect has suspended; any other value makes
     * invokeSuspend throw an IllegalStateException.
     */
    @JvmField
    var label = 0

    /**
     * A new instance per run keeps label independent between runs; only the fragment is carried
     * over.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ResultFlowCollector(fragment, completion as Continuation<Unit>)

    /**
     * The value returned by invokeSuspend is dropped, and the caller always receives
     * COROUTINE_SUSPENDED.
     */
    override operator fun invoke(value: Any?, completion: Any?): Any? {
        (create(value as CoroutineScope, completion as Continuation<*>) as ResultFlowCollector).invokeSuspend(
            Result.success(Unit)
        )
        return CoroutineSingletons.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val flow: Flow<Any?> = fragment.viewModel.articleResults.value as StateFlow<Any?>
                val collector = ArticleListLambda(2, fragment)
                // Set before collect so a resume lands in branch 1 rather than subscribing to the
                // flow again.
                label = 1
                flow.collect(
                    collector,
                    this as Continuation<Unit?>
                ).also {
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
