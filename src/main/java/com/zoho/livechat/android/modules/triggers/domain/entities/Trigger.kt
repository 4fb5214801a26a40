package com.zoho.livechat.android.modules.triggers.domain.entities

/**
 * A trigger set up on the server for a visitor action: what it does ([action], read as [type])
 * and its parameters, such as the attender a chat it starts is waiting for.
 */
data class Trigger(
    val action: String?,
    val params: Params?,
) {
    /** The kind of trigger [action] names; null for an action this SDK does not know. */
    val type: Type?
        get() = Type.entries.firstOrNull { it.key == action }

    /** What a trigger does: invite the visitor to a chat, or call the app's JS API. */
    enum class Type(val key: String) {
        SendChatInvite("send_chat_invite"),
        InvokeJSApi("invoke_js_api"),
    }

    /** The parameters of a trigger. */
    data class Params(
        val attender: Attender?,
    ) {
        /** The bot or operator that a chat started by the trigger is waiting for. */
        data class Attender(
            val id: String?,
            val displayName: String?,
            val isBot: Boolean,
        )
    }
}
