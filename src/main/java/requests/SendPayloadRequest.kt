package requests

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** The JSON body of a payload sent to a URL (RestClient.sendPayload), keyed by its parameters' names. */
data class SendPayloadRequest(
    @SerializedName("payload") val payload: String,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("oauth_token") val oauthToken: String,
    @SerializedName("widget_code") val widgetCode: String,
    @SerializedName("lang") val lang: String,
    @SerializedName("auth_token") val authToken: String,
    @SerializedName("portal_id") val portalId: String,
    @SerializedName("brand_id") val brandId: String,
    @SerializedName("_channel") val channel: String,
    @SerializedName("headers") val headers: JsonElement,
)
