/*
 * Holds two process-wide lazy values and a helper that fires a LauncherTask for a launcher event
 * on the shared chat scope.
 */
package launcher;

import app.scopes.ChatStateHub;

import kotlin.LazyKt;

import kotlin.Lazy;

import events.LauncherEvent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class LauncherHelper {

    public static final Lazy lazyFirst = LazyKt.lazy(SingletonFactory.providerFactory);
    public static final Lazy lazySecond = LazyKt.lazy(SingletonFactory.chatFactory);

    public static final void launchTask(LauncherEvent launcherEvent) {
        // Fire-and-forget: the returned job is dropped, so callers cannot wait for or cancel the
        // task from here.
        BuildersKt.launch(ChatStateHub.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LauncherTask(launcherEvent).run(continuation));
    }
}
