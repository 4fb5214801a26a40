/*
 * Coroutine block that passes each syncState value of the fragment's view model to a
 * DataSyncCollector; invoke ignores its scope, and collecting suspends until the flow ends or the
 * scope is cancelled.
 */
package app.knowledgebase

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Follows the outcome of the articles' loads into the articles screen (launched by SyncCoroutine). */
class ResourceUpdatesCoroutine(
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: ArticlesFragment) : this(fragment, null)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        fragment.viewModel.syncState.value.collect(DataSyncCollector(fragment))
    }
}
