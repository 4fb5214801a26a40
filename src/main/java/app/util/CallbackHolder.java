/*
 * One mutable slot shared by the code that waits and the code that resumes; it is null when
 * nothing waits.
 */
package app.util;

import kotlin.jvm.functions.Function1;

/**
 * Holds a callback that waits for the realtime connection; it is run once with true when the
 * connection is resumed and then cleared (ConnectionManager.resume).
 */
public final class CallbackHolder {
    public Function1<? super Boolean, ?> pendingCallback;
}
