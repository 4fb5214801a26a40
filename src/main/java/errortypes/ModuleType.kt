/*
 * Tags which of the two modules a failed result came from.
 */
package errortypes

/** The SDK module a failed result came from, as the chat screen names it when mapping an error. */
enum class ModuleType {
    Messages,
    Conversations
}
