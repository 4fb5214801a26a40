package com.zoho.livechat.android.modules.calls.domain.entities

/** The state of a conversation's call, as the server reports it. */
data class CallStatus(
    val status: String?,
)
