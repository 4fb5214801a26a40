package launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

import com.zoho.livechat.android.utils.LiveChatUtil

import app.scopes.Scopes

/**
 * Runs the block while holding the mutex Scopes.mainScope, so blocks passed here run one at a time
 * in the order they get the lock. A block that calls this again would suspend forever, because the
 * mutex is not reentrant.
 */
internal suspend fun CoroutineScope.mutexLaunchTask(name: String, block: suspend CoroutineScope.() -> Unit) {
    Scopes.mainScope.withLock {
        LiveChatUtil.log("LauncherLogs launchInMutex $name")
        block()
    }
}
