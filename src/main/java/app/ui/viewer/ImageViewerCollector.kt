package app.ui.viewer

import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Collects the view model's image list and shows the latest value on the activity.
class ImageViewerCollector(
    private val activity: MobilistenImageViewerActivity
) : suspend (CoroutineScope) -> Unit {

    /**
     * collectLatest cancels an unfinished showImages call when a newer image list arrives, so only
     * the latest list is shown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.images.collectLatest {
            activity.showImages(it)
        }
    }
}
