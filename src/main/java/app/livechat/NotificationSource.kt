/*
 * Stored by name in the push table's SOURCE column by ChatSyncManager.
 */
package app.livechat

/** Where a stored push came from: a chat message over the realtime channel, or the portal. */
enum class NotificationSource {
    WMS,
    SIQ
}
