/*
 * A FlowCollector whose emit dispatches on kind and casts target to the screen type that kind
 * needs. A mismatched target fails on the first emission, and kinds other than 2 drop every value.
 */
package lambdas

import app.knowledgebase.ArticlesFragment
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the articles screen's lists; kind selects the behaviour. Kind 2 shows each article
 * list of the view model unless the screen is searching.
 */
class ArticleListLambda(private val kind: Int, private val target: Any) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> {
                val fragment = target as ArticlesFragment
                @Suppress("UNCHECKED_CAST")
                val articles = value as List<SalesIQResource>?
                if (!fragment.isSearchMode && articles != null) {
                    fragment.showArticles(articles)
                }
            }
        }
    }
}
