package app.scopes;

import concurrency.CompletionJob;
import concurrency.CoroutineScopeFactory;

public abstract class Scopes {

    /**
     * Each scope is created once when the class loads and is shared by every caller.
     */
    public static final CompletionJob ioScope = CoroutineScopeFactory.create();

    public static final CompletionJob defaultScope = CoroutineScopeFactory.create();

    public static final CompletionJob mainScope;

    public static final CompletionJob unconfinedScope;

    static {
        // the instance created here is not kept
        CoroutineScopeFactory.create();
        // The unkept instance above is created before this one, so creation order stays the same.
        mainScope = CoroutineScopeFactory.create();
        unconfinedScope = CoroutineScopeFactory.create();
    }
}
