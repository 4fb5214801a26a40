/*
 * Holds one constant, so its name is the only value the type can carry.
 */
package app.attachments

/** What a file message's attachment is, when the SDK itself made the file (the app's logs). */
enum class AttachmentType {
    AppLogs
}
