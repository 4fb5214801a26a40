/*
 * Keeps listener lambdas in a copy-on-write list, so a listener added or removed during a post
 * does not change that post's iteration.
 */
package bus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's in-process event bus: posted events go to every registered listener, on the posting
 * thread, in the order the listeners registered.
 */
object EventDispatcher {
    private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    @JvmStatic
    fun register(listener: (Any) -> Unit) {
        // Registering the same lambda instance again is ignored.
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregister(listener: (Any) -> Unit) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun post(event: Any) {
        for (listener in listeners) listener(event)
    }
}
