/*
 * Invoking it resumes the stored continuation with Unit. A Continuation can be resumed only once,
 * so this callback must be invoked at most once.
 */
package callbacks

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A callback that resumes a waiting coroutine: kind 1 is the toggle button's "collapsed" callback
 * that the home screen's call start waits for (ChatCreationCoroutine).
 */
class LiveChatCallback(private val continuation: Continuation<Unit>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
