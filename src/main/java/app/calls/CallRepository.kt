/*
 * Fetches call status and call media for a conversation from the remote calls source. Every
 * request carries the access token read from the preference store. Each response is copied with
 * new data and then passed to c_2.c to build the returned SalesIQResult. The remote source, the
 * local source and the preferences are each created lazily on first use.
 */
package app.calls

import errors.CallFailure
import preferences.PreferenceStore
import app.calls.remote.CallsRemoteDataSource
import com.zoho.livechat.android.modules.calls.data.model.CheckStatusResponse
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.modules.calls.domain.entities.CallStatus
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.c_2
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource

class CallRepository {

    /**
     * Each dependency is created on first use, so constructing the repository builds none of them;
     * the remote source is the shared one (InstanceProvider), the local one the conversations
     * store's (LocalDataSourceProvider).
     */
    private val serviceLazy: Lazy<CallsRemoteDataSource> = lazy(InstanceProvider.INSTANCE as () -> CallsRemoteDataSource)
    private val localDataSourceLazy: Lazy<ConversationsLocalDataSource> = lazy(LocalDataSourceProvider.INSTANCE as () -> ConversationsLocalDataSource)
    /**
     * The preference store is built on the first token read, which means on the first fetch.
     */
    private val configLazy: Lazy<PreferenceStore> = lazy { PreferenceStore() }



    suspend fun fetchCallStatus(conversationId: String): SalesIQResult<CallStatus> {
        // The token is read before the request is made, so a missing token throws before any
        // network call.
        val res = serviceLazy.value.checkStatus(getToken(), conversationId)
        // The cast is to a nullable type, so a response without data gives CallStatus(null) rather
        // than an exception.
        val data = res.data as CheckStatusResponse?
        return c_2.c(res.copy(data = CallStatus(data?.status)))
    }

    suspend fun fetchMedia(conversationId: String, type: String): SalesIQResult<Unit> {
        val res = serviceLazy.value.getMedia(getToken(), conversationId)
        if (res.isSuccess) {
            val data = res.data as MediaResponse?
        }
        if (!res.isSuccess) {
            if (res.error == null) {
                // Placeholder error when the failed response carries none
                val errorResponse = SalesIQResponse.Error.ErrorResponse(
                    SalesIQResponse.Error.ErrorResponse.Error(
                        -1,
                        "Error is null"
                    )
                )
                errorResponse.error?.code
                errorResponse.error?.message
            }
            CallFailure
        }
        // The response is copied with Unit data whether or not it succeeded, so any error it holds
        // is carried into the result.
        return c_2.c(res.copy(data = Unit))
    }
    private fun getToken(): String {
        // The !! operator throws NullPointerException when no access token is stored.
        return configLazy.value.getAccessToken()!!
    }

    companion object {
        @JvmField
        var instance: CallRepository? = null
        @JvmField
        val lock = Any()

    }
}
