package com.zoho.livechat.android.modules.core.domain.entities

data class Channel(val id: String?)
