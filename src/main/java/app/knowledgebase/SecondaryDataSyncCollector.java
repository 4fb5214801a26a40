/*
 * Handles secondary data-sync updates for the articles screen the same way as the main sync
 * collector, but writes the secondary flags.
 */
package app.knowledgebase;

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import results.CoroutineUtils;

import kotlin.Unit;

public final class SecondaryDataSyncCollector implements FlowCollector {

    public final ArticlesFragment fragment;

    public SecondaryDataSyncCollector(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ArticlesViewModel.DataSync dataSync = (ArticlesViewModel.DataSync) obj;

        ArticlesFragment articlesFragment = this.fragment;
        // A null update counts as not synced.
        articlesFragment.secondaryDataSynced = CoroutineUtils.orFalse(dataSync != null ? Boolean.valueOf(dataSync.isSynced()) : null);
        // Secondary data counts as loaded when synced or when gotData is exactly FALSE; for
        // example, synced false with gotData null leaves it unchanged.
        if ((dataSync != null ? Intrinsics.areEqual(dataSync.getGotData(), Boolean.FALSE) : false) || articlesFragment.secondaryDataSynced) {
            articlesFragment.secondaryDataLoaded = true;
            articlesFragment.refreshViews();
        }

        // Loading is cleared after every update.
        articlesFragment.setLoading(false);
        articlesFragment.refreshViews();
        return Unit.INSTANCE;
    }
}
