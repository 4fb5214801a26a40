/*
 * Runs HTTP calls through a lazily built ApiService and returns a SalesIQResponse for each outcome
 * instead of throwing. Every request method maps the Retrofit response the same way. A successful
 * reply with non-null data goes to SalesIQResponse.c with the data, status, moreDataAvailable,
 * syncTime, headers and round-trip time. A successful reply with no body or no data gives d(null,
 * status). An error reply goes through c_2.a and falls back to b, a missing error body gives
 * emptyErrorResponse, and any throw gives b.
 */
package app.rest

import requests.FetchRequest
import requests.SendPayloadRequest
import service.ApiService
import config.AppConfig
import extensions.emptyErrorResponse
import com.google.gson.JsonElement
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.c_2
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import retrofit2.Response

/**
 * One shared client is kept in the companion; its users create it under the companion's lock.
 */
class RestClient {

    /**
     * ApiService.create() runs on the first request, not when the client is built; Kotlin's
     * default lazy is synchronized, so concurrent first calls share one service.
     */
    private val apiService: ApiService by lazy { ApiService.create() }


    /**
     * Only urlString and filename go to the service on their own; the other arguments, headers
     * included, are packed in order into one SendPayloadRequest.
     */
    suspend fun sendPayload(
        urlString: String,
        payload: String,
        filename: String,
        contentType: String,
        oauth_token: String,
        widget_code: String,
        lang: String,
        auth_token: String,
        portal_id: String,
        brand_id: String,
        _channel: String,
        headers: JsonElement
    ): SalesIQResponse = try {
        val response = apiService.sendPayload(urlString, filename, SendPayloadRequest(payload, contentType, oauth_token, widget_code, lang, auth_token, portal_id, brand_id, _channel, headers))
        // The status code is read from the raw response up front, so the null-data, null-body and
        // error branches below can all report it.
        val statusCode = response.raw().code
        if (response.raw().isSuccessful) {
            // A successful reply with a null body skips this block and reaches the trailing elvis,
            // giving the same d(null, statusCode) as null data.
            response.body()?.let { body ->
                try {
                    // The last argument to c is the round-trip time: a request sent at 1000 ms and
                    // answered at 1250 ms passes 250.
                    when (body.data) {
                        null -> SalesIQResponse.d(null, statusCode)
                        else -> SalesIQResponse.c(
                            body.data,
                            statusCode,
                            body.moreDataAvailable,
                            body.syncTime,
                            response.raw().headers.toMap(),
                            response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                        )
                    }
                } catch (e: Throwable) {
                    // Reached only if building the result above throws; a non-null result of c_2.a
                    // for this response is passed to a with the status, otherwise b gets an
                    // exception carrying the body's toString().
                    c_2.a(response, AppConfig.DEFAULT)?.let {
                        SalesIQResponse.a(it, statusCode)
                    } ?: SalesIQResponse.b(Exception(body.toString()))
                }
                } ?: SalesIQResponse.d(null, statusCode)
        } else response.errorBody()?.let {
            // Non-success reply: c_2.a is tried on the response first, and only a null result
            // falls back to an exception built from the error body's toString().
            c_2.a(response, AppConfig.DEFAULT)?.let { parsedError ->
                SalesIQResponse.a(parsedError, statusCode)
            } ?: SalesIQResponse.b(Exception(it.toString()))
        } ?: SalesIQResponse.emptyErrorResponse(
    )
    } catch (e: Throwable) {
        // Failures in the call itself, such as network errors, end up here, so callers always get
        // a SalesIQResponse rather than an exception.
        SalesIQResponse.b(e)
    }

    /**
     * Passes urlString and _channel straight to the service and maps the reply exactly as
     * sendPayload does.
     */
    suspend fun fetchResource(
        urlString: String,
        _channel: String
    ): SalesIQResponse {
        return try {
            val response = apiService.fetchResource(urlString, _channel)
            val statusCode = response.raw().code
            if (response.raw().isSuccessful) {
                response.body()?.let { body ->
                    try {
                        when (body.data) {
                            null -> SalesIQResponse.d(null, statusCode)
                            else -> SalesIQResponse.c(
                                body.data,
                                statusCode,
                                body.moreDataAvailable,
                                body.syncTime,
                                response.raw().headers.toMap(),
                                response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                            )
                        }
                    } catch (e: Throwable) {
                        c_2.a(response, AppConfig.DEFAULT)?.let {
                            SalesIQResponse.a(it, statusCode)
                        } ?: SalesIQResponse.b(Exception(body.toString()))
                    }
                    } ?: SalesIQResponse.d(null, statusCode)
            } else response.errorBody()?.let {
                c_2.a(response, AppConfig.DEFAULT)?.let { parsedError ->
                    SalesIQResponse.a(parsedError, statusCode)
                } ?: SalesIQResponse.b(Exception(it.toString()))
            } ?: SalesIQResponse.emptyErrorResponse(
        )
        } catch (e: Throwable) {
            SalesIQResponse.b(e)
        }
    }

    /**
     * uri goes to the service separately, while isd_code, phone and env are packed into one
     * FetchRequest body.
     */
    suspend fun requestWithParams(
        urlString: String,
        uri: String,
        isd_code: String,
        phone: String,
        env: String
    ): SalesIQResponse {
        return try {
            val response = apiService.requestWithParams(urlString, uri, FetchRequest(isd_code, phone, env))
            val statusCode = response.raw().code
            if (response.raw().isSuccessful) {
                response.body()?.let { body ->
                    try {
                        when (body.data) {
                            null -> SalesIQResponse.d(null, statusCode)
                            else -> SalesIQResponse.c(
                                body.data,
                                statusCode,
                                body.moreDataAvailable,
                                body.syncTime,
                                response.raw().headers.toMap(),
                                response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                            )
                        }
                    } catch (e: Throwable) {
                        c_2.a(response, AppConfig.DEFAULT)?.let {
                            SalesIQResponse.a(it, statusCode)
                        } ?: SalesIQResponse.b(Exception(body.toString()))
                    }
                    } ?: SalesIQResponse.d(null, statusCode)
            } else response.errorBody()?.let {
                c_2.a(response, AppConfig.DEFAULT)?.let { parsedError ->
                    SalesIQResponse.a(parsedError, statusCode)
                } ?: SalesIQResponse.b(Exception(it.toString()))
            } ?: SalesIQResponse.emptyErrorResponse(
        )
        } catch (e: Throwable) {
            SalesIQResponse.b(e)
        }
    }

    /**
     * Makes another of the service's calls (the calls' requests, app.calls.remote) and maps its
     * answer as the three requests above do.
     */
    suspend fun request(call: suspend ApiService.() -> Response<out SalesIQRestResponse<*>>): SalesIQResponse = try {
        // call runs with apiService as its receiver, so the lambda can name any service method
        // directly.
        val response = apiService.call()
        val raw = response.raw()
        val body = response.body()
        // Branch order matters: success with data is tested first, so the plain success branch
        // below only sees a null body or null data, for example a 204 with no body gives d(null,
        // 204).
        when {
            raw.isSuccessful && body?.data != null -> SalesIQResponse.c(
                body.data, raw.code, body.moreDataAvailable, body.syncTime, raw.headers.toMap(),
                raw.receivedResponseAtMillis - raw.sentRequestAtMillis
            )
            raw.isSuccessful -> SalesIQResponse.d(null, raw.code)
            // Only failed replies reach this branch; without an error body the result is
            // emptyErrorResponse, and otherwise the c_2.a-then-b fallback follows.
            response.errorBody() == null -> SalesIQResponse.emptyErrorResponse()
            else -> c_2.a(response, AppConfig.DEFAULT)?.let { SalesIQResponse.a(it, raw.code) }
                ?: SalesIQResponse.b(Exception(response.errorBody().toString()))
        }
    } catch (e: Throwable) {
        SalesIQResponse.b(e)
    }

    /**
     * instance starts as null and stays so until a caller assigns it.
     */
    companion object {
        @JvmField
        var instance: RestClient? = null
        @JvmField
        val lock = Any()

    }
}
