/*
 * Gives every REST outcome one shape, where isSuccess says which half is filled: data and the list
 * fields on success, error on failure. Each factory fixes isSuccess itself, so no response built
 * through them carries both data and an error. Readers such as c_2.c look at the failure side in
 * order, server body first and exception second.
 */
package com.zoho.livechat.android.modules.common.data.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * The outcome of one REST call, as the SDK's data sources hand it on: the answer's data with the
 * HTTP status code (and, for lists, the envelope's more_data_available and sync_time, the answer's
 * headers and how long the call took), or the failure ([error]): the server's error body or the
 * exception the call ended with. Data sources build it through the companion's factories.
 */
data class SalesIQResponse(
    val data: Any? = null,
    val code: Int? = null,
    val isSuccess: Boolean,
    val error: Error? = null,
    val moreDataAvailable: Boolean? = null,
    val syncTime: Long? = null,
    val headers: Map<String, String>? = null,
    val durationMs: Long? = null,
) {

    /** Why a call failed: the server's error body, or the exception when there is none. */
    class Error(
        val errorResponse: ErrorResponse?,
        val exception: Throwable?,
    ) {
        /** The server's error body, {"error": {"code": n, "message": "..."}}. */
        class ErrorResponse(
            @SerializedName("error") val error: Error?,
        ) {
            /**
             * The inner "error" object; Gson fills code and message by their serialized names and
             * leaves either null when absent.
             */
            class Error(
                @SerializedName("code") val code: Int?,
                @SerializedName("message") val message: String?,
            )
        }
    }

    /**
     * JvmStatic lets Java callers use the factories directly; for example d(null, 204) is a
     * success with no data, and b(e) is a failure with no HTTP code.
     */
    companion object {
        /** A failure the server answered with its error body, with the HTTP status code. */
        @JvmStatic
        fun a(errorResponse: Error.ErrorResponse, code: Int?): SalesIQResponse =
            SalesIQResponse(code = code, isSuccess = false, error = Error(errorResponse, null))

        /** A failure for an exception (the call or reading its answer threw). */
        @JvmStatic
        fun b(throwable: Throwable): SalesIQResponse =
            SalesIQResponse(isSuccess = false, error = Error(null, throwable))

        /** A success with the envelope's data and list fields, the answer's headers and the call's duration. */
        @JvmStatic
        fun c(
            data: Any?,
            code: Int?,
            moreDataAvailable: Boolean?,
            syncTime: Long?,
            headers: Map<String, String>?,
            durationMs: Long?,
        ): SalesIQResponse = SalesIQResponse(data, code, true, null, moreDataAvailable, syncTime, headers, durationMs)

        /** A success with the data (none when the answer carried none) and the HTTP status code. */
        @JvmStatic
        fun d(data: Any?, code: Int?): SalesIQResponse = SalesIQResponse(data = data, code = code, isSuccess = true)
    }
}
