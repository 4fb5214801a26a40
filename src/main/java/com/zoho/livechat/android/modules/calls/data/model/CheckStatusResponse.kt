package com.zoho.livechat.android.modules.calls.data.model

import com.google.gson.annotations.SerializedName

/** The server's answer about the state of a conversation's call. */
data class CheckStatusResponse(
    @SerializedName("status") val status: String? = null,
)
