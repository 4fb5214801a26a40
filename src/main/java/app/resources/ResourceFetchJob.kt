/*
 * Fetches a single resource by id and reports it to the plugin callback on the main thread. A
 * success coroutine gets the returned data, and a failure coroutine gets the error.
 */
package app.resources

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.belvovia.plugin.ResourceCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceFetchJob(
    private val resourceId: String,
    private val plugin: ResourceCallback
) {

    suspend fun run() {

        val callService = ResourceHelper.getCallService()
        val result = callService.repository.getResource(resourceId)

        if (result.isSuccess) {
            val response = result.data

            withContext(Dispatchers.Main) {
                ResourceSuccessCoroutine(plugin, response, null).invokeSuspend(Unit)
            }
        }

        if (!result.isSuccess) {
            // The `as` cast is non-nullable, so a failed result whose error is null or of another
            // type throws here instead of reaching the callback.
            val error = result.error as SalesIQResult.Error

            withContext(Dispatchers.Main) {
                FailureCoroutine(plugin, error, null).invokeSuspend(Unit)
            }
        }
    }
}
