/*
 * Click handler for resources on the articles screen. It opens categories and sub-categories in
 * place, ignores headers, and opens articles by id. An article picked during a search also starts
 * a view model coroutine with that id before it opens.
 */
package app.knowledgebase;

import androidx.lifecycle.ViewModelKt;

import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;

import ma.CategoryResource;
import ma.HeaderResource;
import ma.SubCategoryResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ra.ArticleOpenedCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ResourceHandler extends Lambda implements Function1 {
    public final ArticlesFragment fragment;

    public ResourceHandler(ArticlesFragment articlesFragment) {
        super(1);
        this.fragment = articlesFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        SalesIQResource salesIQResource = (SalesIQResource) obj;
        // A null resource throws here before any type check.
        Intrinsics.checkNotNullParameter(salesIQResource, "resource");
        ArticlesFragment articlesFragment = this.fragment;
        // Categories and sub-categories take the same openResource path.
        if (salesIQResource instanceof CategoryResource) {
            ArticlesFragment.openResource(articlesFragment, salesIQResource);
        } else if (salesIQResource instanceof SubCategoryResource) {
            ArticlesFragment.openResource(articlesFragment, salesIQResource);
        } else if (salesIQResource instanceof HeaderResource) {
            // nothing to open
        } else if (salesIQResource instanceof SalesIQResource.Data) {
            // Only clicks in search mode launch ArticleOpenedCoroutine, and it runs in the view
            // model's scope, not the fragment's.
            if (articlesFragment.searchMode) {
                ArticlesViewModel articlesViewModel = articlesFragment.getViewModel();
                String id = ((SalesIQResource.Data) salesIQResource).getId();
                Intrinsics.checkNotNullParameter(id, "articleId");
                BuildersKt.launch(ViewModelKt.getViewModelScope(articlesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ArticleOpenedCoroutine(articlesViewModel, id, null));
            }
            SalesIQResource.Data data = (SalesIQResource.Data) salesIQResource;
            // openedFromSearch copies searchMode before openArticle is called.
            articlesFragment.openedFromSearch = articlesFragment.searchMode;
            SalesIQActivity salesIQActivity = articlesFragment.getSalesIQActivity();
            if (salesIQActivity != null) {
                // With an activity attached, its Z is set to null and a0 to false before the
                // article opens; with no activity this step is skipped.
                salesIQActivity.Z = null;
                salesIQActivity.a0 = false;
            }
            articlesFragment.openArticle(data.getId());
        }
        // Any other resource type falls through untouched, and Unit is always returned.
        return Unit.INSTANCE;
    }
}
