/*
 * Switches to the IO dispatcher with a BackgroundTask that wraps a MessageActionsController for
 * the given application and app key.
 */
package app.embed

import android.app.Application
import app.background.BackgroundTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startService(application: Application, appKey: String) {
    withContext(Dispatchers.IO, BackgroundTask(
        MessageActionsController(application, appKey, null),
        null
    ))
}
