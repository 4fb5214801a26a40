/*
 * Opens the realtime connection for one app key as a suspend lambda. invoke does nothing unless
 * appKey still equals ToastUtil.getAppKey(), and even then it connects only when
 * AppSettings.fetch() returns true.
 */
package app.embed

import android.app.Application
import app.connection.ConnectionManager
import app.util.ToastUtil
import kotlin.coroutines.Continuation

/**
 * The SDK's start for an app key (startService runs it on the IO dispatcher once initialisation
 * has stored the keys): it opens the realtime connection to the chat server, which is the SDK's
 * running service. A start for a key other than the one stored last is stale and does nothing.
 * The completion is the one the compiled lambda took; every caller passes null.
 */
class MessageActionsController(
    val application: Application,
    val appKey: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {

    override suspend fun invoke() {
        // A lambda built for key A after key B was stored returns without fetching settings or
        // connecting.
        if (appKey == ToastUtil.getAppKey()) {
            if (AppSettings.fetch()) ConnectionManager.connect()
        }
    }
}
