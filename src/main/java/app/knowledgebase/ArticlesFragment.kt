/*
 * Builds the knowledge base list screen in code and fills one ResourcesAdapter from the view
 * model's flows. Outside a search, article and category emissions rebuild the list with category
 * rows on top; during a search, only search results do. Collectors run in the view lifecycle scope
 * and check searchMode as each value arrives. Reaching the end of the list asks the view model for
 * more. openResource replaces this screen with a nested one, and openArticle adds an article above
 * it, both on the parent manager's back stack.
 */
package app.knowledgebase

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui2.ArticleFragment
import app.chat.ui2.BaseLocaleFragment
import app.chatlist.ResourcesAdapter
import com.google.android.material.button.MaterialButton
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import ma.CategoryResource
import ma.HeaderResource

/**
 * The articles screen of the knowledge base tab: the articles (and subcategories) of a category,
 * or of the whole knowledge base at the root, and the articles a typed query finds.
 * KnowledgeBaseFragment holds these screens on its child back stack.
 */
class ArticlesFragment : BaseLocaleFragment() {

    /** The search jobs: the debounced query, the view model's search, and the collectors. */
    @JvmField var searchJob: Job? = null
    @JvmField var queryJob: Job? = null
    @JvmField var syncJob: Job? = null
    @JvmField var errorJob: Job? = null
    @JvmField var refreshJob: Job? = null

    /** Shorter non-empty queries are not searched. */
    @JvmField var minQueryLength = 2

    /** Set while the screen comes back from an article; the restored query is not applied again. */
    @JvmField var isResuming = false

    /** Whether nested screens are on the container's back stack (category screens are). */
    @JvmField var useFragmentBackStack = true

    /**
     * Chooses which collector may feed the list: article and category emissions while false,
     * search results while true. onSearchExpanded sets it and clearResults clears it.
     */
    @JvmField var searchMode = false
    @JvmField var openedFromSearch = false
    /**
     * refreshViews shows the empty text only once this is true, so an empty list before then shows
     * neither the text nor, once loading ends, the spinner.
     */
    @JvmField var dataLoaded = false
    @JvmField var dataSynced = false
    @JvmField var secondaryDataLoaded = false
    @JvmField var secondaryDataSynced = false

    /** Whether the tab pager may be swiped while this screen shows. */
    @JvmField var pagingEnabled = true

    /** The query applied last (the search's text); null or empty when no search is shown. */
    @JvmField var searchText: String? = null

    /**
     * Another name for searchText: reading or writing either touches the same field.
     */
    var lastQuery: String?
        get() = searchText
        set(value) {
            searchText = value
        }

    @JvmField var articlesLayout: View? = null
    @JvmField var articleTabButton: MaterialButton? = null
    @JvmField var subCategoryTabButton: MaterialButton? = null

    /**
     * Made once per fragment, not per view, so a rebuilt view gets the same adapter with its rows.
     */
    @JvmField val resourcesAdapter = ResourcesAdapter(ResourceHandler(this))

    private var progressView: ProgressBar? = null
    private var emptyView: TextView? = null
    /**
     * With an empty adapter, decides between the progress bar and the empty text.
     */
    private var loading = false

    /** The fragment itself as the view model's store owner. */
    private val ownerLazy: Lazy<ViewModelStoreOwner> = lazy(FragmentLazyValue(this, 2) as () -> ViewModelStoreOwner)

    /**
     * Created on first read and kept in the fragment's ViewModelStore, so its data outlives this
     * screen's view.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: ArticlesViewModel by createViewModelLazy(
        ArticlesViewModel::class,
        ViewModelOwnerLambda(ownerLazy, 0) as () -> ViewModelStore,
        ViewModelOwnerLambda(ownerLazy, 1) as () -> CreationExtras,
        FragmentLazyValue(this, 0) as () -> ViewModelProvider.Factory
    )

    /** Tints of the selected and the other tab button. */
    @JvmField val selectedTabTint: Lazy<Any?> = lazy(FragmentLazyValue(this, 1) as () -> Any?)
    @JvmField val unselectedTabTint: Lazy<Any?> = lazy(FragmentLazyValue(this, 3) as () -> Any?)

    /** The category this screen lists, from its arguments (none at the root). */
    val categoryId: String? get() = arguments?.getString(KEY_CATEGORY_ID)

    val isSearchMode: Boolean get() = searchMode

    /**
     * Views are added bottom to top (list, empty text, progress), so the centred progress bar
     * draws over the other two.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = resourcesAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the last row is fully in view, so reaching
                // the end asks for the next page while hasMore() reports one.
                if (!recyclerView.canScrollVertically(1) && viewModel.hasMore()) viewModel.loadMore()
            }
        })
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val empty = TextView(context)
        empty.gravity = Gravity.CENTER
        empty.visibility = View.GONE
        root.addView(empty, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val progress = ProgressBar(context)
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        articlesLayout = list
        emptyView = empty
        progressView = progress
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These collectors are cancelled when the view is destroyed; each re-created view starts
        // new ones.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null article list counts as empty; values arriving during a search are ignored.
            viewModel.articleResults.value.collect { articles -> if (!searchMode) showArticles(articles.orEmpty()) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A null search result is skipped, so a pending search leaves the shown rows in place.
            viewModel.searchResults.value.collect { articles -> if (searchMode && articles != null) showArticles(articles) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The categories are read back inside showArticles; this rebuilds the list with the
            // current articles so new categories appear above them.
            viewModel.categoryResults.value.collect { if (!searchMode) showArticles(viewModel.articlesFlow().value.orEmpty()) }
        }
        viewLifecycleOwner.lifecycleScope.launch(block = SyncCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        // Only a view with no articles yet shows the spinner and requests data; a view rebuilt
        // while the view model already holds articles requests nothing again.
        if (viewModel.articlesFlow().value == null) {
            setLoading(true)
            viewModel.loadCategories()
            viewModel.setQuery(null)
        }
    }

    /** Shows the articles; outside a search the category's subcategories come first. */
    fun showArticles(values: List<SalesIQResource>) {
        // Example outside a search with 2 categories and 3 articles: CATEGORIES header, 2
        // categories, ARTICLES header, 3 articles, 7 rows in all. With no articles the second
        // header is left out; during a search only the articles remain.
        val rows = ArrayList<SalesIQResource>()
        val categories = viewModel.categoryResults.value.value
        if (!searchMode && !categories.isNullOrEmpty()) {
            rows.add(HeaderResource(HeaderResource.CATEGORIES))
            rows.addAll(categories)
            if (values.isNotEmpty()) rows.add(HeaderResource(HeaderResource.ARTICLES))
        }
        rows.addAll(values)
        // The adapter gets the rows first, so refreshViews sees the new item count.
        resourcesAdapter.setResources(rows)
        refreshViews()
    }

    /** The screen's category list, once it has come (null while loading). */
    fun getCurrentResource(): List<SalesIQResource>? = viewModel.categoryResults.value.value

    /** Shows the rows as they are. */
    fun setResources(resources: List<SalesIQResource>) {
        resourcesAdapter.setResources(resources)
    }

    /** Empties the search's list and goes back to the category's articles. */
    fun clearResults() {
        // searchMode is cleared before showArticles so the categories come back on top.
        searchMode = false
        searchText = null
        showArticles(viewModel.articlesFlow().value.orEmpty())
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        refreshViews()
    }

    /** Shows the progress, the empty text or the list, as the state asks. */
    fun refreshViews() {
        // Headers count as items. Loading and empty shows the spinner; not loading, empty and
        // dataLoaded shows the empty text; any row shows the list.
        val empty = resourcesAdapter.itemCount == 0
        progressView?.visibility = if (loading && empty) View.VISIBLE else View.GONE
        emptyView?.visibility = if (!loading && empty && dataLoaded) View.VISIBLE else View.GONE
        articlesLayout?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /** Called when this screen is on top again (the screen above it was popped). */
    fun I() {
        // Undoes the pagingEnabled = false that openArticle set.
        isResuming = true
        pagingEnabled = true
        refreshViews()
    }

    /** The search view was expanded or collapsed: collapsing leaves the search. */
    fun onSearchExpanded(expanded: Boolean) {
        searchMode = expanded
        // A search opened anew applies what is typed, even right after a screen above was popped.
        if (expanded) isResuming = false
        if (!expanded) clearResults()
    }

    /** The tab of the knowledge base was selected (or left): a search is left on leaving. */
    fun onTabSelected(selected: Boolean) {
        // Selecting the tab does nothing here; only leaving it during a search restores the
        // category list.
        if (!selected && searchMode) clearResults()
    }

    /** The screen's title: the category's name, else the articles title set for the app. */
    fun getTitle(): String? = arguments?.getString(KEY_CATEGORY_NAME) ?: LiveChatUtil.getCustomArticleTitle()

    fun getSalesIQActivity(): SalesIQActivity? = activity as? SalesIQActivity

    /** Opens the article over this screen, on the container's back stack. */
    fun openArticle(articleId: String?) {
        val fragment = ArticleFragment()
        fragment.arguments = Bundle().apply { putString(ArticleFragment.KEY_ARTICLE_ID, articleId) }
        // Stays false until I() runs when the article is popped.
        pagingEnabled = false
        // add, not replace, keeps this screen and its view under the article; id is the container
        // this fragment sits in, and the back stack entry lets back remove the article.
        parentFragmentManager.beginTransaction()
            .add(id, fragment, ArticleFragment::class.java.name)
            .addToBackStack(null)
            .commit()
    }

    override fun shouldShowMenu(): Boolean = false

    /** The home screen's search item was collapsed (ToolbarExpandListener): the search ends. */
    override fun onMenuItemSelected(menuItem: MenuItem) = onSearchExpanded(false)

    /** The home screen's search item was expanded (ToolbarExpandListener): typed text searches. */
    override fun onMenuItemLongSelected(menuItem: MenuItem) = onSearchExpanded(true)

    companion object {
        const val KEY_CATEGORY_ID = "category_id"
        const val KEY_CATEGORY_NAME = "category_name"
        const val KEY_DEPARTMENT_ID = "department_id"

        /** Opens a category's screen (its articles and subcategories) on the container's back stack. */
        @JvmStatic
        fun openResource(fragment: ArticlesFragment, resource: SalesIQResource) {
            // Any resource that is not a CategoryResource is ignored.
            val category = resource as? CategoryResource ?: return
            val next = ArticlesFragment()
            // Copies the parent's arguments and overwrites only id and name: root {department_id:
            // d} becomes {department_id: d, category_id: c, category_name: n}.
            next.arguments = Bundle(fragment.arguments ?: Bundle()).apply {
                putString(KEY_CATEGORY_ID, category.id)
                putString(KEY_CATEGORY_NAME, category.name)
            }
            // replace destroys this screen's view while it waits on the back stack; back
            // re-creates it, and onViewCreated finds data already loaded.
            fragment.parentFragmentManager.beginTransaction()
                .replace(fragment.id, next, ArticlesFragment::class.java.name)
                .addToBackStack(null)
                .commit()
        }

        /**
         * Brings the views in line with the state; mask marks which of the state's parts the caller
         * left as they are (all of them here, so the views are recomputed from the state).
         */
        @JvmStatic
        fun applyState(fragment: ArticlesFragment, mask: Int) {
            fragment.refreshViews()
        }

        @JvmStatic
        fun refreshList(fragment: ArticlesFragment) {
            // The adapter may change its item count, so visibility is worked out again afterwards.
            fragment.resourcesAdapter.refresh(false)
            fragment.refreshViews()
        }
    }
}
