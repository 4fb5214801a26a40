/*
 * Refreshes chat state twice, suspending six seconds between the two calls.
 */
package app.mivovan

import app.embed.ChatHelper
import kotlinx.coroutines.delay

internal suspend fun delayedCall() {
    ChatHelper.refreshState()
    delay(6000L)
    ChatHelper.refreshState()
}
