package com.zoho.livechat.android.modules.common.domain.entities

data class Form(val id: String?)
