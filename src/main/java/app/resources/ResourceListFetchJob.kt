/*
 * Requests the resource list for an optional language and query, then delivers the list or the
 * error to the plugin callback on the main thread.
 */
package app.resources

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.belvovia.plugin.ResourceCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceListFetchJob(
    private val query: String?,
    private val language: String?,
    private val plugin: ResourceCallback
) {

    suspend fun run() {

        // The service comes from ResourceHelper.resourceListManager.value rather than
        // getCallService(), unlike the other fetch jobs.
        val callService = ResourceHelper.resourceListManager.value
        // Query and language may be null and are passed through unchanged, while the third
        // argument is always true.
        val result = callService.repository.getResourceList(language, query, true)

        if (result.isSuccess) {
            val list = result.data

            withContext(Dispatchers.Main) {
                ListSuccessCoroutine(plugin, list, null).invokeSuspend(Unit)
            }
        }


        if (!result.isSuccess) {
            val error = result.error as SalesIQResult.Error

            withContext(Dispatchers.Main) {
                FailureDispatchCoroutine(plugin, error, null).invokeSuspend(Unit)
            }
        }
    }
}
