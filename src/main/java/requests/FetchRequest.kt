package requests

import com.google.gson.annotations.SerializedName

/** The JSON body of RestClient.requestWithParams: a phone number with its ISD code, and the environment. */
data class FetchRequest(
    @SerializedName("isd_code") val isdCode: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("env") val env: String,
)
