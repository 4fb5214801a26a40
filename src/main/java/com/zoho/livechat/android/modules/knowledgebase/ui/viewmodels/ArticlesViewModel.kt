/*
 * Pages through articles for one query. setQuery resets page, more and the list, then loadMore
 * requests page page + 1 of PAGE_SIZE on IO, appends it to articleResults, emits it on errorFlow
 * and reports through syncState. search chooses between restarting and paging. loadCategories and
 * searchRemote feed categoryResults and searchResults separately, all limited by the current
 * categoryId and departmentId. Each flow is created on its first read.
 */
package com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.ResourceHelper
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ma.CategoryResource
import java.util.Collections

/**
 * State of the articles screen: the article list (loaded a page at a time, for the query set with
 * setQuery or search), and the remote searches of typed queries (searchResults, searchStatus).
 */
class ArticlesViewModel : ViewModel() {

    /** Progress of the remote search of the typed query. */
    enum class SearchStatus { NotInitiated, Initiated, Completed }

    /** Result of loading the list: whether it finished and whether it brought any data. */
    class DataSync(private val synced: Boolean, private val gotData: Boolean?) {
        fun isSynced(): Boolean = synced
        fun getGotData(): Boolean? = gotData
    }

    /** Queries already searched remotely; they are not searched again. */
    @JvmField
    val searchedQueries: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Within this class only searchRemote writes it, always to Completed, whether the search
     * worked or not.
     */
    @JvmField
    val searchStatus: Lazy<MutableStateFlow<SearchStatus>> = lazy { MutableStateFlow(SearchStatus.NotInitiated) }

    /** Articles the remote search of the typed query found; null when no search is shown. */
    @JvmField
    val searchResults: Lazy<MutableStateFlow<List<SalesIQResource.Data>?>> = lazy { MutableStateFlow(null) }

    /** The article list of the current query, all pages loaded so far. */
    @JvmField
    val articleResults: Lazy<MutableStateFlow<List<SalesIQResource.Data>?>> = lazy { MutableStateFlow(null) }

    /** Each page of articles as it arrives (the screen re-reads their search matches). */
    @JvmField
    val errorFlow: Lazy<MutableSharedFlow<List<SalesIQResource.Data>>> = lazy { MutableSharedFlow(replay = 1) }

    /** The last load's outcome. */
    @JvmField
    val syncState: Lazy<MutableStateFlow<DataSync?>> = lazy { MutableStateFlow(null) }

    /** The subcategories of the category (the top categories at the root). */
    @JvmField
    val categoryResults: Lazy<MutableStateFlow<List<CategoryResource>?>> = lazy { MutableStateFlow(null) }

    /** The last categories load's outcome. */
    @JvmField
    val secondarySyncState: Lazy<MutableStateFlow<DataSync?>> = lazy { MutableStateFlow(null) }

    /** Search results received but not shown yet. */
    @JvmField
    var pendingResults: MutableList<SalesIQResource.Data>? = null

    /**
     * Holds the running remote search so the screen can cancel or replace it; nothing in this
     * class reads it.
     */
    @JvmField
    var searchJob: Job? = null

    /**
     * The page load in progress; loadMore skips while it is active, and setQuery cancels it so a
     * stale page is not appended.
     */
    private var loadJob: Job? = null

    /** The category and department the list is limited to, if any. */
    @JvmField
    var categoryId: String? = null

    @JvmField
    var departmentId: String? = null

    private var query: String? = null
    /**
     * Number of pages appended so far; the next request asks for page + 1.
     */
    private var page = 0
    /**
     * Becomes false once a page came back shorter than PAGE_SIZE; loadMore then does nothing until
     * setQuery resets it.
     */
    private var more = true

    fun articlesFlow(): StateFlow<List<SalesIQResource.Data>?> = articleResults.value

    fun hasMore(): Boolean = more

    /** Lists the articles matching the query (all of them for null), from the first page. */
    fun setQuery(query: String?) {
        // Cancels first, because a load of the old query that finished later would otherwise
        // append to the new list.
        loadJob?.cancel()
        this.query = query
        page = 0
        more = true
        articleResults.value.value = null
        loadMore()
    }

    /**
     * Runs the query: a new query starts the list over, the same one loads its next page.
     */
    fun search(query: String?, isNewQuery: Boolean) {
        // The same query with isNewQuery false only loads the next page, e.g. search("tax", false)
        // after setQuery("tax") continues that list.
        if (isNewQuery || query != this.query) {
            setQuery(query)
        } else {
            loadMore()
        }
    }

    /** Loads the next page of the list, unless one is loading or none is left. */
    fun loadMore() {
        if (!more || loadJob?.isActive == true) return
        // Captured at launch so the request keeps the query it started with; categoryId,
        // departmentId and page are read only when the coroutine runs.
        val query = query
        loadJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                ResourceHelper.getCallService().repository.getResources(categoryId, query, departmentId, page + 1, PAGE_SIZE)
            }
            // On failure page and more stay as they were, so the next loadMore retries the same
            // page.
            if (!result.isSuccess) {
                syncState.value.value = DataSync(false, null)
                return@launch
            }
            val articles = toArticles(result.data)
            // Worked example: page 0 requests page 1; 20 articles give page 1 and more true; a
            // following page of 7 gives page 2 and more false.
            page++
            more = articles.size >= PAGE_SIZE
            // Appends to the pages already shown; a null list before the first page counts as
            // empty.
            articleResults.value.value = (articleResults.value.value ?: emptyList()) + articles
            // Emits only this page, not the whole list; with replay 1, a collector that subscribes
            // late gets the latest page.
            errorFlow.value.emit(articles)
            // gotData reflects the whole list, so a later empty page still reports true when
            // earlier pages had articles.
            syncState.value.value = DataSync(true, articleResults.value.value?.isNotEmpty() == true)
        }
    }

    /** Loads the subcategories of the category (from the cache when it has them). */
    fun loadCategories() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                ResourceHelper.getCallService().repository.getResourceList(categoryId, departmentId, true)
            }
            if (!result.isSuccess) {
                secondarySyncState.value.value = DataSync(false, null)
                return@launch
            }
            // Resources without an id are dropped before being mapped to CategoryResource with
            // their title and counts.
            val categories = result.data.orEmpty().filter { it.id != null }.map { CategoryResource(it.id, it.title, it.articlesCount, it.childrenCount) }
            categoryResults.value.value = categories
            secondarySyncState.value.value = DataSync(true, categories.isNotEmpty())
        }
    }

    /** Searches the articles for the text remotely and publishes what it found. */
    suspend fun searchRemote(searchText: String, articleIds: List<String>? = null) {
        val result = withContext(Dispatchers.IO) {
            // Always asks for the first page only, PAGE_SIZE results at most; search results are
            // not paged.
            ResourceHelper.getCallService().repository.getResources(categoryId, searchText, departmentId, 1, PAGE_SIZE)
        }
        if (result.isSuccess) {
            searchedQueries.add(searchText)
            val found = toArticles(result.data)
            // With articleIds, only matches whose id is in that list are kept, e.g. found [a, b,
            // c] with ids [b] gives [b].
            searchResults.value.value = if (articleIds == null) found else found.filter { it.id in articleIds }
        } else {
            // The old results go, and the screen hears that the search did not sync.
            searchResults.value.value = emptyList()
            syncState.value.value = DataSync(false, false)
        }
        searchStatus.value.value = SearchStatus.Completed
    }

    /** Tells the server that the visitor opened the article. */
    suspend fun articleOpened(articleId: String) {
        withContext(Dispatchers.IO) {
            // The server's answer is not checked, so a failure here goes unreported.
            ResourceHelper.getCallService().repository.sendResourceAction(articleId, "opened")
        }
    }

    companion object {
        const val PAGE_SIZE = 20

        /**
         * Drops resources whose id is null, turns a null title into an empty string and keeps only
         * id, title and content; a null list gives an empty one.
         */
        @JvmStatic
        fun toArticles(resources: List<Resource>?): List<SalesIQResource.Data> =
            resources.orEmpty().filter { it.id != null }.map { SalesIQResource.Data(it.id!!, it.title.orEmpty(), it.content) }
    }
}
