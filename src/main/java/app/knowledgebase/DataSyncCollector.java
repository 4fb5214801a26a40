/*
 * Receives data-sync updates for the articles screen, records whether the sync finished, and ends
 * loading.
 */
package app.knowledgebase;

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import results.CoroutineUtils;

import kotlin.Unit;

public final class DataSyncCollector implements FlowCollector {

    public final ArticlesFragment fragment;

    public DataSyncCollector(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ArticlesViewModel.DataSync dataSync = (ArticlesViewModel.DataSync) obj;

        ArticlesFragment articlesFragment = this.fragment;
        // A null update counts as not synced.
        articlesFragment.dataSynced = CoroutineUtils.orFalse(dataSync != null ? Boolean.valueOf(dataSync.isSynced()) : null);
        // Data is marked loaded when the sync finished or when gotData is exactly FALSE. For
        // example, synced false with gotData FALSE still marks it loaded, while a null gotData
        // alone does not.
        if ((dataSync != null ? Intrinsics.areEqual(dataSync.getGotData(), Boolean.FALSE) : false) || articlesFragment.dataSynced) {
            articlesFragment.dataLoaded = true;
            articlesFragment.refreshViews();
        }

        // Loading ends on every emission, whatever the sync state.
        articlesFragment.setLoading(false);
        articlesFragment.refreshViews();
        return Unit.INSTANCE;
    }
}
