package app.knowledgebase

import app.background.tasks.RemoteFailureException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Collects errorFlow into ResourceListCollector; invoke always reports suspension regardless of
 * what invokeSuspend returned.
 */
class ErrorFlowCollector(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: ArticlesFragment) : this(fragment, null)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
                // The cast fails fast if errorFlow.value is not a zc.A_2.
                val flow: Flow<Any?> = fragment.viewModel.errorFlow.value as SharedFlow<Any?>
                val collector =
                    ResourceListCollector(fragment)
                // Suspends for as long as collection lasts; cancellation arrives as a failed
                // result in branch 1.
                flow.collect(collector)
        // Collecting never completes normally
        throw RemoteFailureException()
    }
}
