/*
 * A two-value tag choosing between a chat request and an audio call request.
 */
package app.media

/** What a conversation request is for: a chat, or an audio call. */
enum class MediaType {
    Chat,
    Audio
}
