// Stand-in for Firebase Sessions (not served): its registry of the session subscribers (Crashlytics,
// Performance) that other Firebase SDKs register. Each dependency (the project's
// app.session2.Dependency) keeps its subscriber next to a mutex; the project's
// app.session2.DependencyContinuation holds the state of resolveSubscribers while it waits.
package app.session2

import app.subscribers.Subscriber
import java.util.Collections
import kotlinx.coroutines.sync.withLock

/** The subscriber a dependency stands for. */
enum class SubscriberKey { CRASHLYTICS, PERFORMANCE }

object DependencyRegistry {
    private val dependencies: MutableMap<SubscriberKey, Dependency> = Collections.synchronizedMap(HashMap())

    /** The registered subscribers, each read under its dependency's mutex; an unregistered one fails. */
    suspend fun resolveSubscribers(): Map<SubscriberKey, Subscriber> =
        dependencies.toMap().mapValues { (key, dependency) ->
            dependency.mutex.withLock {
                dependency.subscriber ?: throw IllegalStateException("Subscriber $key has not been registered.")
            }
        }
}
