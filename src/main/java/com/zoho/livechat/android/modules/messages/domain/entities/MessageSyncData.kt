package com.zoho.livechat.android.modules.messages.domain.entities

/**
 * Sync state of a conversation's message list: whether more messages wait below the loaded ones
 * and whether every message above them has been received. The chat screen's view model keeps one
 * in a state flow and copies both flags from each sync result.
 */
data class MessageSyncData(
    val hasMoreDataAvailableAtBottom: Boolean,
    val isAllMessagesReceivedFromTop: Boolean = false
)
