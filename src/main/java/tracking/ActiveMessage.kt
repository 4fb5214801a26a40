/*
 * A single process-wide message id shared across threads; @Volatile makes each write visible at
 * once to readers on other threads.
 */
package tracking

/**
 * The message (by its server message id) that the SDK is currently acting on for the visitor, such
 * as the one a message update event is about to replace. A realtime update of that message clears
 * it, so nothing goes on acting on the old copy.
 */
object ActiveMessage {

    /** The id of the active message; null when there is none. */
    @JvmStatic
    @Volatile
    var messageId: String? = null

    /** Forgets the active message. */
    @JvmStatic
    fun clear() {
        messageId = null
    }
}
