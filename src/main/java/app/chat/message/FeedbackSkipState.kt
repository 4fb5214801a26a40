/*
 * Keeps two in-memory sets of chat ids, one per prompt, shared through a single process-wide
 * instance. Nothing is persisted, so a new process starts with no skips.
 */
package app.chat.message

import java.util.Collections

/**
 * Which chats' feedback or rating prompt the visitor skipped in this process. A skipped prompt is
 * not offered again for that chat unless the app asks for feedback after a skip
 * (PreferenceKey.ShowFeedbackAfterSkip).
 */
class FeedbackSkipState {

    /**
     * Wrapped as synchronized sets, so each add and contains call runs under the set's own lock
     * whatever thread calls it.
     */
    private val skippedFeedback: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val skippedRating: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Notes that the visitor skipped the feedback ([forFeedback]) or the rating prompt of the chat. */
    fun markSkipped(forFeedback: Boolean, chatId: String?) {
        // A null chat id is ignored, and isSkipped answers false for it; marking the same id twice
        // keeps a single entry.
        chatId ?: return
        (if (forFeedback) skippedFeedback else skippedRating).add(chatId)
    }

    /** Whether the visitor skipped the feedback ([forFeedback]) or the rating prompt of the chat. */
    fun isSkipped(forFeedback: Boolean, chatId: String?): Boolean =
        chatId != null && (if (forFeedback) skippedFeedback else skippedRating).contains(chatId)

    companion object {
        /** The process's state. */
        @JvmField
        val instance = FeedbackSkipState()
    }
}
