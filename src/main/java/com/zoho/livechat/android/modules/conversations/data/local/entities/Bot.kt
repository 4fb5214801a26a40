package com.zoho.livechat.android.modules.conversations.data.local.entities

/**
 * A bot set up to answer a visitor action (the widget-interaction bot, or the bot of a custom
 * action): its id and display name, which a chat it starts shows as attender.
 */
data class Bot(
    val id: String?,
    val name: String?,
)
