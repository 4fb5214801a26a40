package app.scopes;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class Scopes {

    /**
     * Each scope is created once when the class loads and is shared by every caller.
     */
    public static final Mutex ioScope = MutexKt.Mutex(false);

    public static final Mutex defaultScope = MutexKt.Mutex(false);

    public static final Mutex mainScope;

    public static final Mutex unconfinedScope;

    static {
        // the instance created here is not kept
        MutexKt.Mutex(false);
        // The unkept instance above is created before this one, so creation order stays the same.
        mainScope = MutexKt.Mutex(false);
        unconfinedScope = MutexKt.Mutex(false);
    }
}
