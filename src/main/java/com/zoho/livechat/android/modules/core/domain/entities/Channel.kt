/*
 * Maps the channel settings JSON through Gson SerializedName keys onto nested data classes. Every
 * field is nullable, so callers must check each level, e.g. chat?.agentsOffline?.response, before
 * using a value.
 */
package com.zoho.livechat.android.modules.core.domain.entities

import com.google.gson.annotations.SerializedName
import com.zoho.livechat.android.modules.common.domain.entities.Form
import departments.DepartmentInfo

/** The app's chat channel settings: its form type, chat and call settings. */
data class Channel(
    @SerializedName("form_type") val formType: Form.Type? = null,
    @SerializedName("chat") val chat: Chat? = null,
    @SerializedName("call_configurations") val callConfigurations: CallConfigurations? = null,
    /** The departments a start-chat request may name, each with how it is reached. */
    @SerializedName("departments") val callDepartments: List<DepartmentInfo>? = null,
    /** The call-recording settings: the consent message asked of the visitor before a call. */
    @SerializedName("recording") val recording: Recording? = null,
) {
    /**
     * Holds the text read from recording.call_consent_message; it is null when that key is absent.
     */
    data class Recording(@SerializedName("call_consent_message") val callConsentMessage: String? = null)

    /** A department visitors can chat with, and whether it has operators online and engaged. */
    data class Department(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("is_online", alternate = ["available"]) val isOnline: Boolean? = null,
        @SerializedName("is_engaged") val isEngaged: Boolean? = null,
    )

    /**
     * Chat-level settings read from the chat object; both parts are optional.
     */
    data class Chat(
        @SerializedName("show_operator_image") val showOperatorImage: Boolean? = null,
        @SerializedName("agents_offline") val agentsOffline: AgentsOffline? = null,
    ) {
        /** What is shown when no operator is online. */
        data class AgentsOffline(@SerializedName("response") val response: String? = null)
    }

    /**
     * Call settings; the offline text sits one level down, under messages.offline_response.
     */
    data class CallConfigurations(@SerializedName("messages") val messages: Messages? = null) {
        /**
         * Holds only the offline_response string; any other keys under messages are not read.
         */
        data class Messages(@SerializedName("offline_response") val offlineResponse: String? = null)
    }
}
