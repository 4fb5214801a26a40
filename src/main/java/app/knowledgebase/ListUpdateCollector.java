/*
 * Reacts to each list update by recomputing the articles screen's loading flag and reapplying its
 * state.
 */
package app.knowledgebase;

import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ListUpdateCollector implements FlowCollector {

    public final ArticlesFragment fragment;

    public ListUpdateCollector(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;

        ArticlesFragment articlesFragment = this.fragment;
        // The loading flag depends only on whether a current resource exists; the emitted list is
        // not read.
        articlesFragment.setLoading(articlesFragment.getCurrentResource() == null);

        ArticlesFragment.applyState(articlesFragment, 255);
        return Unit.INSTANCE;
    }
}
