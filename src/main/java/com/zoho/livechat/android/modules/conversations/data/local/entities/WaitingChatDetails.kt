package com.zoho.livechat.android.modules.conversations.data.local.entities

/**
 * The attender (bot or trigger attender) a started conversation is waiting for, kept per
 * acknowledgement key until that attender's triggered chat arrives.
 */
data class WaitingChatDetails(
    val attenderId: String?,
    val attenderName: String?,
    val isHumanAttender: Boolean = false,
    val chatId: String? = null,
    val departmentName: String? = null,
)
