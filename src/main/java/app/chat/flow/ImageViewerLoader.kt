/*
 * Loads Image-type messages for the image viewer. The view model's list state is cast to a
 * fetcher, and the fetched flow is wrapped in MessageListFlow with case 0. That flow's upstream
 * runs on the IO dispatcher, and its lists are collected into ShowAttenderVisibleSuspend.
 */
package app.chat.flow

import app.messages.wrappers.MessageFetcher
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ImageViewerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class ImageViewerLoader(
    private val viewModel: ImageViewerViewModel,
    private val uniqueId: String,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) {
        val getMessageUseCase = viewModel.listState.value as MessageFetcher
        val result = getMessageUseCase.fetchMessage(
            null,
            uniqueId,
            Message.e_2.Image,
        )
        if (result.isSuccess) {
            val messages = result.data as Flow<List<Message>>
            val listFlow = MessageListFlow(messages, 0)
            val workerFlow = listFlow.flowOn(Dispatchers.IO)
            // collectLatest cancels an unfinished handler when a newer list arrives, and a failed
            // fetch skips collection entirely.
            workerFlow.collectLatest(ShowAttenderVisibleSuspend(viewModel))
        }
    }
}
