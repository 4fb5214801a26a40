/*
 * A singleton holding one shared ChatLock. acquire suspends rather than blocking a thread. release
 * must come from the holder, because a coroutine Mutex throws IllegalStateException when unlocked
 * while free or by another owner.
 */
package locking

import kotlinx.coroutines.sync.Mutex

/** Locks of the stored chats and their messages. */
object Locks {

    /** Held while a realtime event updates a stored chat's messages. */
    @JvmField
    val chatLock = ChatLock()
}

/** A lock that one coroutine holds at a time (a coroutine Mutex under the names its callers use). */
class ChatLock {
    private val mutex = Mutex()

    /** Waits until the lock is free and takes it. */
    suspend fun acquire() = mutex.lock(null)

    /** Frees the lock (taken for [owner], null for none). */
    fun release(owner: Any?) = mutex.unlock(owner)
}
