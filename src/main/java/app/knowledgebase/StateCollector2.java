/*
 * Redraws the articles screen and reapplies its state on each emission; the emitted value is
 * unused.
 */
package app.knowledgebase;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class StateCollector2 implements FlowCollector {

    public final ArticlesFragment fragment;

    public StateCollector2(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {

        ArticlesFragment articlesFragment = this.fragment;
        articlesFragment.refreshViews();
        // Views are refreshed first, then applyState runs with 127, unlike the 255 used by the
        // list collectors.
        ArticlesFragment.applyState(articlesFragment, 127);
        return Unit.INSTANCE;
    }
}
