package app.notifications2;

import dispatch.DispatcherProvider;

import coroutines.Continuation;
import coroutines.CoroutineContext;

import dispatchers.DispatcherHolder;

import scheduling.CoroutineContextElement;

/**
 * Continuation that ignores whatever it is resumed with; its context is always the main
 * dispatcher.
 */
public final class EmptyContinuation implements Continuation {
    @Override
    public final CoroutineContext getContext() {
        // Reading the default dispatcher first makes sure its holder is initialized.
        CoroutineContextElement defaultDispatcher = DispatcherHolder.defaultDispatcher;
        return DispatcherProvider.main;
    }

    /**
     * Both results and failures are discarded here, so nothing can observe the outcome.
     */
    @Override
    public final void resumeWith(Object obj) {
    }
}
