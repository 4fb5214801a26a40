package com.zoho.livechat.android.modules.conversations.data.local.entities

data class WaitingChatDetails(val id: String?)
