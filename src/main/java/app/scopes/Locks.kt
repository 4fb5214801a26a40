package app.scopes

import kotlinx.coroutines.sync.Mutex

/** Locks of the realtime chat events. */
object Locks {

    /** Held while one chat action (a chat-action module of the realtime connection) is handled. */
    @JvmField
    val mutex: Mutex = Mutex()
}
