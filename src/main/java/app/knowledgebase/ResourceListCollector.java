package app.knowledgebase;

import androidx.lifecycle.P;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;

import java.util.ArrayList;
import java.util.List;

import wc.e0_2;

import wc.v_2;

import zc.FlowCollector;

import cc.Continuation;

import ra.SearchArticlesCoroutine;

import Xb.Unit;

/**
 * Collects the article list. While a search is active, it re-runs the search over just these
 * article ids.
 */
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
        // A null or empty search text means no search runs. The list is only refreshed.
        if (!(str == null || str.length() == 0)) {
            ArticlesViewModel articlesViewModel = articlesFragment.getViewModel();
            ArrayList arrayList = new ArrayList(Yb.k.z(iterable));
            // The cast assumes every element is SalesIQResource.Data. Any other element type
            // throws a ClassCastException.
            for (SalesIQResource.Data data : (Iterable<SalesIQResource.Data>) iterable) {
                arrayList.add(data.getId());
            }
            String str2 = articlesFragment.searchText;
            e0_2 e0_2Var = articlesViewModel.J;
            if (e0_2Var != null) {
                // Any earlier search job is cancelled first, so only the newest search can publish
                // results.
                e0_2Var.d(null);
            }
            articlesViewModel.J = v_2.o(P.h(articlesViewModel), null, new SearchArticlesCoroutine(articlesViewModel, arrayList, str2, null), 3);
        }
        // dataLoaded is true once the view model's u flow holds a non-null value.
        articlesFragment.dataLoaded = ((zc.G_2) articlesFragment.getViewModel().u.getValue()).getValue() != null;
        ArticlesFragment.refreshList(articlesFragment);
        return Unit.INSTANCE;
    }
}
