/*
 * Bridges Retrofit answers and domain results: a failed answer's error body is parsed here, and a
 * response's two failure sources are merged into one error.
 */
package com.zoho.livechat.android.modules.common.data.remote.responses

import com.google.gson.Gson
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import retrofit2.Response

/** Helpers between the REST layer's answers and the SDK's results. */
object c_2 {

    /**
     * The server's error body of a failed call ({"error": {"code", "message"}}); null when the
     * answer has no error body or it is not of that form.
     */
    @JvmStatic
    fun a(response: Response<*>, gson: Gson): SalesIQResponse.Error.ErrorResponse? =
        try {
            // use closes the error stream whether parsing succeeds or throws; a body without an
            // "error" object becomes null through takeIf, and malformed JSON becomes null through
            // the catch.
            response.errorBody()?.charStream()?.use {
                gson.fromJson(it, SalesIQResponse.Error.ErrorResponse::class.java)
            }?.takeIf { it.error != null }
        } catch (e: Exception) {
            null
        }

    /**
     * The response as a result: its data on success; on failure the server's error code and
     * message, else the exception's message and the exception.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> c(response: SalesIQResponse): SalesIQResult<T> =
        if (response.isSuccess) {
            SalesIQResult(response.data as T?)
        } else {
            // The server's code and message win over the exception:
            // {"error":{"code":401,"message":"x"}} gives Error(401, "x", null), while an
            // IOException("timeout") gives Error(null, "timeout", that exception).
            val error = response.error
            SalesIQResult(
                SalesIQResult.Error(
                    error?.errorResponse?.error?.code,
                    error?.errorResponse?.error?.message ?: error?.exception?.message,
                    error?.exception,
                )
            )
        }
}
