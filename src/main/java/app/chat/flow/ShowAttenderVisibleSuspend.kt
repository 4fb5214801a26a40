/*
 * Writes each collected image list straight into the view model's state flow, replacing the value
 * it held before.
 */
package app.chat.flow

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ImageViewerViewModel

/** Publishes each list of images that ImageViewerLoader collects in the view model's images flow. */
class ShowAttenderVisibleSuspend(
    private val viewModel: ImageViewerViewModel,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(images: Any?) {
        viewModel.stateFlow.value = images
    }
}
