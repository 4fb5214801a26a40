/*
 * Waits 500 ms after a query change and then applies the trimmed query to the articles fragment. A
 * non-empty query updates the adapter's empty state, starts a view model search for queries not
 * seen before, and either filters the loaded articles by title or stores the query. It then makes
 * sure the sync, error and refresh jobs are running. An empty query clears the search results and,
 * in search mode, cancels the related jobs. While the fragment is resuming, the query is ignored
 * and only the isResuming flag may be cleared.
 */
package app.knowledgebase

import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.SearchArticlesCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource.Data as SimplePlatform
import app.scopes.ChatStateHub as MessagesState
import results.CoroutineUtils

class SearchQueryDebouncer(
    @JvmField val query: String?,
    @JvmField val fragment: ArticlesFragment,
    defaultQuery: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    constructor(query: String?, fragment: ArticlesFragment) : this(query, fragment, null)

    /**
     * Lets the object be passed wherever a suspend (CoroutineScope) -> Unit block is expected; the
     * scope itself is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Debounce the typed query before searching
        delay(500L)
        val trimmed = query?.trim()
        // The query goes ahead only if it is null or empty after trimming, or if it has at least
        // minQueryLength characters. For example, with a minimum of 3, "ab " trims to "ab" of
        // length 2 and nothing happens, while "abc" is applied.
        if (trimmed.isNullOrEmpty() || CoroutineUtils.orZero(query?.trim()?.length) >= fragment.minQueryLength) {
            var showEmpty = false
            val searchText = query?.trim()
            // A resuming fragment skips the whole search update, so the restored query does not
            // trigger a new search.
            if (!fragment.isResuming) {
                fragment.lastQuery = searchText
                with(fragment.resourcesAdapter) {
                    // The adapter refreshes only when its empty-state flag disagrees with the
                    // text. For example, if showEmptyState is true and the text is "kb", the flag
                    // becomes false and refresh(true) runs; if the text is empty, the flag becomes
                    // true.
                    if (showEmptyState != searchText.isNullOrEmpty()) {
                        if (searchText.isNullOrEmpty()) {
                            showEmpty = true
                        }
                        showEmptyState = showEmpty
                        refresh(true)
                    }
                }
                if (!searchText.isNullOrEmpty()) {
                    // The fragment's previous query job is cancelled before any new search starts.
                    fragment.queryJob?.cancel()
                    with(fragment.viewModel) {
                        // A search is dispatched only for text not already in searchedQueries. The
                        // status is set to Initiated first, and any earlier searchJob is
                        // cancelled, so only the latest query's search keeps running.
                        if (searchText.length > 0 && !searchedQueries.contains(searchText)) {
                            (searchStatus.value as MutableStateFlow<Any?>).value = ArticlesViewModel.SearchStatus.Initiated
                            searchJob?.cancel()
                            searchJob = MessagesState.messagesState.launch(
                                block =
                                SearchArticlesCoroutine(this, searchText, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                    with(fragment.viewModel) {
                        // isNewQuery follows the fragment's search mode, so the same call serves
                        // both a new search and an update of the current one.
                        fragment.viewModel.search(query = searchText, isNewQuery = fragment.isSearchMode)
                        if (fragment.isSearchMode) {
                            // In search mode, the currently loaded articles are filtered without
                            // case, so "wifi" matches a title "WiFi setup". A null list shows
                            // nothing new.
                            val articles = articlesFlow().value as List<SimplePlatform>?
                            if (articles != null) {
                                val matches = ArrayList<SimplePlatform>()
                                for (article in articles) {
                                    article as SimplePlatform
                                    if (article.title.contains(searchText, true)) {
                                        matches.add(article)
                                    }
                                }
                                fragment.showArticles(values = matches)
                            }
                        } else {
                            fragment.viewModel.setQuery(searchText)
                        }
                        // Each job is relaunched only when it is absent or no longer active, so
                        // repeated queries do not stack duplicate collectors.
                        if (fragment.syncJob?.isActive != true) {
                            fragment.syncJob?.cancel()
                            fragment.syncJob = fragment.lifecycleScope.launch(block = SyncCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
                        }
                        if (fragment.errorJob?.isActive != true) {
                            fragment.errorJob?.cancel()
                            fragment.errorJob = fragment.lifecycleScope.launch(block = ErrorFlowLauncher(fragment, null) as suspend CoroutineScope.() -> Unit)
                            // The refresh launcher is started only when the error job was just
                            // relaunched, the fragment is not in search mode, and hasMore() is
                            // true.
                            if (!fragment.isSearchMode && fragment.viewModel.hasMore()) {
                                val refreshJob = fragment.refreshJob
                                if (refreshJob == null || !refreshJob.isActive) {
                                    fragment.refreshJob?.cancel()
                                    fragment.refreshJob = fragment.lifecycleScope.launch(
                                        block =
                                        ResultFlowLauncher(fragment, null) as suspend CoroutineScope.() -> Unit
                                    )
                                }
                            }
                        }
                    }
                } else {
                    (fragment.viewModel.searchResults.value as MutableStateFlow<Any?>).value = null
                    // In search mode, an empty query drops pending results, stops the error and
                    // refresh jobs and clears the displayed results.
                    if (fragment.isSearchMode) {
                        fragment.viewModel.pendingResults?.clear()
                        fragment.errorJob?.cancel()
                        fragment.refreshJob?.cancel()
                        fragment.clearResults()
                        val errorJob2 = fragment.errorJob
                        if (errorJob2 != null && errorJob2.isActive) {
                            fragment.errorJob?.cancel()
                        }
                        val refreshJob2 = fragment.refreshJob
                        if (refreshJob2 != null && refreshJob2.isActive) {
                            fragment.refreshJob?.cancel()
                        }
                    }
                    // The sync job is stopped for every empty query, in search mode or not.
                    val syncJob = fragment.syncJob
                    if (syncJob != null && syncJob.isActive) {
                        fragment.syncJob?.cancel()
                    }
                }
            } else if (fragment.useFragmentBackStack && !fragment.childFragmentManager.fragments.isEmpty()) {
                // Resuming with a back stack that still holds child fragments: the flag is cleared
                // and no search runs.
                fragment.isResuming = false
            } else {
                // When the back stack is used but holds no child fragments, isResuming stays set;
                // without the back stack, it is cleared.
                if (fragment.useFragmentBackStack) {
                    return Unit
                }
                fragment.isResuming = false
            }
        }
        return Unit
    }
}
