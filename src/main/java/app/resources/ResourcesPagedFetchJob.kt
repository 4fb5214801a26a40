/*
 * Fetches resources for a category, search text and language, then sends either the list with the
 * page size used or the error to the listener on the main thread.
 */
package app.resources

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.ResourcesListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourcesPagedFetchJob(
    private val pageSize: Int,
    private val categoryId: String,
    private val searchText: String,
    private val language: String,
    private val limit: Int,
    private val listener: ResourcesListener
) {

    suspend fun run() {

        // This local limit shadows the constructor field and holds pageSize capped at 99, so 150
        // becomes 99 while 40 stays 40.
        var limit = pageSize
        if (limit > 99) {
            limit = 99
        }

        val callService = ResourceHelper.getCallService()
        val result =
            callService.repository.getResources(categoryId, searchText, language, this.limit, limit)

        if (result.isSuccess) {

            val list = result.data

            withContext(Dispatchers.Main) {
                ResourcesSuccessCoroutine(listener, list, limit, null).invokeSuspend(Unit)
            }
        }


        if (!result.isSuccess) {

            val error = result.error as SalesIQResult.Error

            withContext(Dispatchers.Main) {
                ResourcesFailureCoroutine(listener, error, null).invokeSuspend(Unit)
            }
        }
    }
}
