/*
 * Reapplies the articles screen's state on every emission and ignores the emitted value.
 */
package app.knowledgebase;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ReloadCollector implements FlowCollector {

    public final ArticlesFragment fragment;

    public ReloadCollector(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {

        // Passes 255, the same argument the list collectors pass.
        ArticlesFragment.applyState(this.fragment, 255);
        return Unit.INSTANCE;
    }
}
