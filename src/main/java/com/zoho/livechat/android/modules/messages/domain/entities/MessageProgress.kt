package com.zoho.livechat.android.modules.messages.domain.entities

/** How far the upload or download of one message's file has got, in percent. */
data class MessageProgress(
    val messageId: String?,
    val progress: Int
)
