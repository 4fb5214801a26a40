/*
 * Empties the four cached collections held by the chat session registry, then clears the
 * repository's own cache, with no suspension point in between.
 */
package app.resources

import app.state.ChatSessionState
import session.ChatSessionRegistry

class CacheClearJob {

    suspend fun run() {

        val manager = ResourceHelper.getCache()

        val repository = manager.repository

        val sessionState = ChatSessionRegistry.getInstance()
        sessionState.cachedResources.clear()
        sessionState.cachedCategories.clear()
        sessionState.cachedArticles.clear()
        sessionState.cachedSearchResults.clear()

        repository.getCache().clear()
    }
}
