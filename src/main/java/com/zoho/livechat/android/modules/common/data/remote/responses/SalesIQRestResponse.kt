package com.zoho.livechat.android.modules.common.data.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * The body the chat server answers a REST call with on success: {"data": ...}; lists also carry
 * "more_data_available" and "sync_time".
 */
data class SalesIQRestResponse<T>(
    @SerializedName("data") val data: T? = null,
    @SerializedName("more_data_available") val moreDataAvailable: Boolean? = null,
    @SerializedName("sync_time") val syncTime: Long? = null,
)
