/*
 * Fetches articles through the call service's repository and hands the outcome to the list
 * callback on the main thread. A success coroutine gets the returned data, and a failure coroutine
 * gets the error.
 */
package app.resources

import com.zoho.livechat.android.listeners.FAQListener as ListCallback
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticlesFetchJob(
    private val store: ListCallback
) {

    suspend fun run() {

        val callService = ResourceHelper.getCallService()
        // The arguments 1 and 99 are fixed, so every run makes the same request.
        val result = callService.repository.getArticles(1, 99)

        if (result.isSuccess) {

            val list = result.data

            withContext(Dispatchers.Main) {
                CopySuccessCoroutine(
                    store,
                    list, null
                ).invokeSuspend(Unit)
            }
        }

        if (!result.isSuccess) {

            val error = result.error as SalesIQResult.Error

            withContext(Dispatchers.Main) {
                CopyFailureCoroutine(
                    store,
                    error, null
                ).invokeSuspend(Unit)
            }
        }
    }
}
