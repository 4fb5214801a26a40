/*
 * Collects lists of article data, and when search text is set it restarts the view model's search
 * over those article ids. It then sets the loaded flag from the article results and refreshes the
 * list.
 */
package app.knowledgebase;

import androidx.lifecycle.ViewModelKt;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.SearchArticlesCoroutine;

import kotlin.Unit;

public final class ResourceListCollector implements FlowCollector {

    public final ArticlesFragment fragment;

    public ResourceListCollector(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Iterable iterable = (List) obj;
        ArticlesFragment articlesFragment = this.fragment;
        String str = articlesFragment.searchText;
        // Null or empty search text skips the search step entirely.
        if (!(str == null || str.length() == 0)) {
            ArticlesViewModel articlesViewModel = articlesFragment.getViewModel();
            // Capacity falls back to 10 when the size is unknown; each element is read as Data,
            // and only its id is kept.
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (SalesIQResource.Data data : (Iterable<SalesIQResource.Data>) iterable) {
                arrayList.add(data.getId());
            }
            String str2 = articlesFragment.searchText;
            Job e0_2Var = articlesViewModel.searchJob;
            // Any running search is cancelled before the new one starts, so only the latest search
            // job is stored.
            if (e0_2Var != null) {
                e0_2Var.cancel((java.util.concurrent.CancellationException) null);
            }
            // The search runs in the view model scope with the ids and the search text read at
            // this moment.
            articlesViewModel.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(articlesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchArticlesCoroutine(articlesViewModel, arrayList, str2, null));
        }
        // articleResults holds a StateFlow, and the data counts as loaded once that inner flow
        // holds a non-null value.
        articlesFragment.dataLoaded = ((kotlinx.coroutines.flow.StateFlow) articlesFragment.getViewModel().articleResults.getValue()).getValue() != null;
        // The list refreshes on every emission, whether a search ran or not.
        ArticlesFragment.refreshList(articlesFragment);
        return Unit.INSTANCE;
    }
}
