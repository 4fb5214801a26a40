/*
 * Each check compares its field with the exact string "online", so null, "offline" or any other
 * spelling or casing counts as offline.
 */
package com.zoho.livechat.android.modules.brand.data.remote.entities

import com.google.gson.annotations.SerializedName

/** The app's presence (VisitorFormApi.getPresence): "online" or "offline" for chats and for calls. */
data class BrandStatus(
    @SerializedName("chat") val chat: String? = null,
    @SerializedName("call") val call: String? = null,
) {
    fun isChatOnline(): Boolean = chat == "online"

    fun isCallOnline(): Boolean = call == "online"
}
