package app.notifications2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Continuation that ignores whatever it is resumed with; its context is always the main
 * dispatcher.
 */
public final class EmptyContinuation implements Continuation {
    @Override
    public final CoroutineContext getContext() {
        // Reading the default dispatcher first makes sure its holder is initialized.
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        return Dispatchers.getMain();
    }

    /**
     * Both results and failures are discarded here, so nothing can observe the outcome.
     */
    @Override
    public final void resumeWith(Object obj) {
    }
}
