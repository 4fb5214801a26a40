/*
 * Wraps a remote article search as a suspend lambda that the view model can launch. invoke ignores
 * its scope and calls run, which passes the text and the optional id filter to searchRemote.
 */
package com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Searches the articles for the typed text remotely (launched as the view model's searchJob);
 * with articleIds, only those articles are kept among the matches.
 */
class SearchArticlesCoroutine(
    @JvmField val viewModel: ArticlesViewModel,
    @JvmField val articleIds: List<String>?,
    @JvmField val searchText: String?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds a search that keeps every match, because articleIds is null here.
     */
    constructor(viewModel: ArticlesViewModel, searchText: String, completion: Continuation<Unit>?) :
        this(viewModel, null, searchText)

    constructor(viewModel: ArticlesViewModel, articleIds: List<String>, searchText: String?, completion: Continuation<Unit>?) :
        this(viewModel, articleIds, searchText)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val text = searchText
        // Null or empty text returns at once, so searchStatus and searchedQueries are left
        // untouched.
        if (text.isNullOrEmpty()) return
        viewModel.searchRemote(text, articleIds)
    }
}
