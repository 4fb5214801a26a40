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

    /** Held while a realtime message update (edit or delete) is applied to the stored message. */
    public static final Mutex fgScope;

    public static final Mutex unconfinedScope;

    static {
        // the first instance created here serves the message updates
        fgScope = MutexKt.Mutex(false);
        // fgScope above is created before this one, so creation order stays the same.
        mainScope = MutexKt.Mutex(false);
        unconfinedScope = MutexKt.Mutex(false);
    }
}
