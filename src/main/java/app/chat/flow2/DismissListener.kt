/*
 * A shared no-op for places that require a completion callback.
 */
package app.chat.flow2

/** The toggle button's "collapsed" callback when nothing waits for it (DorveNoLaunchCoroutine). */
object DismissListener : () -> Unit {
    override fun invoke() {}
}
