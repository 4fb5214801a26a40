package app.calls.remote

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.c_2
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import extensions.emptyErrorResponse
import retrofit2.Response
import service.ApiService

/**
 * The calls' REST requests for a conversation: its call's state and its media session, each
 * authorised by the visitor's access token. One instance is shared through [instance]
 * (app.calls.InstanceProvider).
 */
class CallsRemoteDataSource {

    private val apiService: ApiService by lazy { ApiService.create() }

    /** The state of the conversation's call; the data is a CheckStatusResponse. */
    suspend fun checkStatus(accessToken: String, conversationId: String): SalesIQResponse = request {
        apiService.checkStatus(
            AppConfig.buildUrl("visitor/v2/%1\$s/conversations/%2\$s/calls/status", LiveChatUtil.getScreenName(), conversationId),
            "Bearer $accessToken"
        )
    }

    /** The conversation's media (call) session; the data is a MediaResponse. */
    suspend fun getMedia(accessToken: String, conversationId: String): SalesIQResponse = request {
        apiService.getMedia(
            AppConfig.buildUrl("visitor/v2/%1\$s/conversations/%2\$s/calls/media", LiveChatUtil.getScreenName(), conversationId),
            "Bearer $accessToken"
        )
    }

    /** Makes the call and maps its answer the way app.rest.RestClient does. */
    private suspend fun request(call: suspend () -> Response<out SalesIQRestResponse<*>>): SalesIQResponse = try {
        val response = call()
        val statusCode = response.raw().code
        if (response.raw().isSuccessful) {
            val body = response.body()
            if (body?.data == null) {
                SalesIQResponse.d(null, statusCode)
            } else {
                SalesIQResponse.c(
                    body.data,
                    statusCode,
                    body.moreDataAvailable,
                    body.syncTime,
                    response.raw().headers.toMap(),
                    response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                )
            }
        } else if (response.errorBody() != null) {
            c_2.a(response, AppConfig.DEFAULT)?.let { SalesIQResponse.a(it, statusCode) }
                ?: SalesIQResponse.b(Exception(response.errorBody().toString()))
        } else {
            SalesIQResponse.emptyErrorResponse()
        }
    } catch (e: Throwable) {
        SalesIQResponse.b(e)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: CallsRemoteDataSource? = null
    }
}
