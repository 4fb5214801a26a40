/*
 * On each list emission, updates the articles screen's loading flag and reapplies its state.
 */
package app.knowledgebase;

import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ListRefreshCollector implements FlowCollector {

    public final ArticlesFragment fragment;

    public ListRefreshCollector(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;

        ArticlesFragment articlesFragment = this.fragment;
        // Loading stays on while no current resource is set, whatever the emitted list holds.
        articlesFragment.setLoading(articlesFragment.getCurrentResource() == null);

        // State is reapplied with 255 after every emission.
        ArticlesFragment.applyState(articlesFragment, 255);
        return Unit.INSTANCE;
    }
}
