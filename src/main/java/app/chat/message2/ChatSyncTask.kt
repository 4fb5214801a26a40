/*
 * Hands the given params to ChatUpdates.sync while holding the ioScope mutex, so syncing runs
 * serially with other locked chat updates.
 */
package app.chat.message2

import app.chatupdates.ChatUpdates
import java.util.Hashtable
import kotlinx.coroutines.sync.withLock

class ChatSyncTask(
    private val params: Hashtable<String, Any>
) {
    suspend fun run() {
        app.scopes.Scopes.ioScope.withLock {
            ChatUpdates.sync(params)
        }
    }
}
