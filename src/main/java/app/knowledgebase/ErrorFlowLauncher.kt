package app.knowledgebase

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs ErrorFlowCollector on the fragment lifecycle; started from SearchQueryDebouncer
 * as errorJob.
 */
class ErrorFlowLauncher(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: ArticlesFragment) : this(fragment, null)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
                val collector =
                    ErrorFlowCollector(fragment, null)
                // Collects while the screen is started, again after each restart.
                fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, collector)
    }
}
