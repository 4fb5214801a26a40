package com.zoho.livechat.android.modules.calls.data.model

import com.google.gson.annotations.SerializedName
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * The server's answer about a conversation's media (call) session: the conversation it belongs
 * to, the user who last acted on it, and whether the visitor performed that action.
 */
data class MediaResponse(
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("operational_user") val operationalUser: Message.User? = null,
    @SerializedName("performed_by_visitor") val performedByVisitor: Boolean? = null,
)
