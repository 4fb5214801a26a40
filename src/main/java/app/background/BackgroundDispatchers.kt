/*
 * One helper that switches a suspend block to Dispatchers.Main with withContext; the caller is
 * suspended until the block returns its value.
 */
package app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The channel scope's dispatching for suspend code (as app.scopes.ChatStateHub.runWithChannel does
 * for compiled-form callers): the block runs on the main thread and its result is returned.
 */
object BackgroundDispatchers {
    suspend fun <T> runWithChannel(block: suspend () -> T): T = withContext(Dispatchers.Main) { block() }
}
