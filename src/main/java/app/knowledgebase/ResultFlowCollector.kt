package app.knowledgebase

import app.background.tasks.RemoteFailureException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import lambdas.ArticleListLambda

/**
 * Collects articleResults with ArticleListLambda; invoke always reports suspension to its caller.
 */
class ResultFlowCollector(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: ArticlesFragment) : this(fragment, null)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
                // The cast fails fast if articleResults.value is not a zc.G_2.
                val flow: Flow<Any?> = fragment.viewModel.articleResults.value as StateFlow<Any?>
                val collector = ArticleListLambda(2, fragment)
                // Returning past this point without an exception is treated as impossible, hence
                // the throw below.
                flow.collect(collector)
        // Collecting never completes normally
        throw RemoteFailureException()
    }
}
