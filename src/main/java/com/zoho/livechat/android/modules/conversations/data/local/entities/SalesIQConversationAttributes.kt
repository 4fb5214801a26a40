package com.zoho.livechat.android.modules.conversations.data.local.entities

import com.zoho.livechat.android.modules.core.domain.entities.Channel

/**
 * The conversation attributes as the session stores them, by conversation id
 * (app.preferences2.ConversationRepository writes them, ConversationDao reads them).
 */
data class SalesIQConversationAttributes(
    val name: String?,
    val additionalInfo: String?,
    val displayPicture: Any?,
    val departments: List<Channel.Department>?,
    val encodeDisplayPicture: String?,
)
