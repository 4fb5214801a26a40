/*
 * Each constant carries the fixed preference key under which its text is stored, and
 * GetFlowMessage reads that key.
 */
package conversationusecases

/**
 * The status lines that the chat flow shows in a conversation; each is a text that the portal's
 * settings supply, kept in the SDK's preferences under [preferenceKey].
 */
enum class FlowMessageType(val preferenceKey: String) {
    Waiting("waiting_message"),
    Missed("missed_message"),
    Busy("busy_message"),
    Offline("offline_message")
}
