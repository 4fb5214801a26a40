/*
 * Refreshes chat state, waits six seconds, then refreshes it again.
 */
package app.embed

import kotlinx.coroutines.delay

suspend fun delayCoroutine() {
    ChatHelper.refreshState()
    delay(6000L)
    ChatHelper.refreshState()
}
