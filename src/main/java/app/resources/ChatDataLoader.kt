/*
 * Loads data for one chat id through the call service's repository, then switches to the main
 * thread. On success it runs a coroutine that invokes the embed listener, and on failure one that
 * passes the error to the callback.
 */
package app.resources

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatDataLoader(
    private val chatId: String,
    private val embedListener: () -> Unit,
    private val callback: (Int?, String?) -> Unit
) {

    suspend fun load() {

        val callService = ResourceHelper.getCallService()
        val result = callService.repository.loadChatData(chatId)

        if (result.isSuccess) {

            result.data as Boolean

            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, EmbedInvokeCoroutine(embedListener, null) as suspend CoroutineScope.() -> Any?)
        }


        if (!result.isSuccess) {

            val error = result.error as SalesIQResult.Error

            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, ReportErrorCoroutine(callback, error, null) as suspend CoroutineScope.() -> Any?)
        }
    }
}
