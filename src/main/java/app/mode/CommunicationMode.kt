/*
 * A one-value enum naming the kind of department a request asks for.
 */
package app.mode

/** How a department is reached; start-chat requests ask for chat departments. */
enum class CommunicationMode {
    CHAT
}
