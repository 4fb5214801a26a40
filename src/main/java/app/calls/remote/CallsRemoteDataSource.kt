/*
 * Two suspend calls, each building a conversation URL from the screen name and passing a Bearer
 * header to the shared RestClient's request, which returns a SalesIQResponse. The client is
 * fetched on first use and then kept. The companion holds the shared instance and a monitor for
 * creating it; here they are only declared.
 */
package app.calls.remote

import app.rest.RestClient
import app.store.InstanceFactory
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig

/**
 * The calls' REST requests for a conversation: its call's state and its media session, each
 * authorised by the visitor's access token. One instance is shared through [instance]
 * (app.calls.InstanceProvider).
 */
class CallsRemoteDataSource {

    /** The SDK's shared REST client (app.store.InstanceFactory), which makes the calls and maps their answers. */
    private val restClient: RestClient by lazy { InstanceFactory.restClientFactory.invoke() as RestClient }

    /** The state of the conversation's call; the data is a CheckStatusResponse. */
    suspend fun checkStatus(accessToken: String, conversationId: String): SalesIQResponse = restClient.request {
        checkStatus(
            AppConfig.buildUrl("visitor/v2/%1\$s/conversations/%2\$s/calls/status", LiveChatUtil.getScreenName(), conversationId),
            "Bearer $accessToken"
        )
    }

    /** The conversation's media (call) session; the data is a MediaResponse. */
    suspend fun getMedia(accessToken: String, conversationId: String): SalesIQResponse = restClient.request {
        getMedia(
            AppConfig.buildUrl("visitor/v2/%1\$s/conversations/%2\$s/calls/media", LiveChatUtil.getScreenName(), conversationId),
            "Bearer $accessToken"
        )
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: CallsRemoteDataSource? = null
    }
}
