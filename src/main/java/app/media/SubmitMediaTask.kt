/*
 * Suspends the caller while an ExecutorTask, carrying LiveChatUtil's ids and the response's
 * conversation id, is submitted to the executor service.
 */
package app.media

import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlin.coroutines.suspendCoroutine

private suspend fun submitMediaTask(viewModel: MediaViewModel, getChatFromContextOrNull: ChatHolder, response: MediaResponse) {
    // The caller stays suspended until the continuation handed to DismissListener is resumed.
    suspendCoroutine {
        val task = ExecutorTask(LiveChatUtil.getAVUID(), LiveChatUtil.getCVUID(), DismissListener(getChatFromContextOrNull, viewModel, response, it))
        // Set before submission so the task carries the conversation id.
        task.conversationId = response.conversationId
        LiveChatUtil.submitTaskToExecutorServiceSafely(task)
    }
}
