package com.zoho.livechat.android.modules.brand.data.remote.entities

import com.google.gson.annotations.SerializedName
import com.zoho.livechat.android.modules.common.domain.entities.Form

/** The server's answer for the pre-chat form of a status (VisitorFormApi.getDorvenoForm); no form when none is set up. */
data class FormResponse(@SerializedName("form") val form: Form? = null)
