package app.knowledgebase;

import zc.FlowCollector;

import cc.Continuation;

import Xb.Unit;

/**
 * Any emitted value triggers a reapply with 255. The value itself is ignored.
 */
public final class ReloadCollector implements FlowCollector {

    public final ArticlesFragment fragment;

    public ReloadCollector(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {

        ArticlesFragment.applyState(this.fragment, 255);
        return Unit.INSTANCE;
    }
}
