/*
 * Wraps the view model's suspending articleOpened call so it can run as a coroutine block for one
 * article id.
 */
package ra

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reports that the visitor opened an article found by a search. */
class ArticleOpenedCoroutine(
    @JvmField val viewModel: ArticlesViewModel,
    @JvmField val articleId: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Secondary form for callers that also pass a continuation; it builds the same object from the
     * view model and article id.
     */
    constructor(viewModel: ArticlesViewModel, articleId: String, completion: Continuation<Unit>?) : this(viewModel, articleId)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel.articleOpened(articleId)
    }
}
