/*
 * Runs one banner cycle in a coroutine: it rebinds the chat view holder with a result built on the
 * IO dispatcher, shows the banner with one animation, waits, plays another and hides it.
 * isFormActive stays true for the cycle, so a call made meanwhile only rebinds the holder.
 */
package app.chat.ui

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Shows the attender banner for a few seconds, then hides it again. */
class BannerAnimationJob(
    private val fragment: ChatFragment,
    private val showBanner: Boolean,
    private val conversationId: String?,
) {
    suspend fun invokeSuspend() {
        if (fragment.isFormActive) {
            // conversationId wins over the chat's attender name; with both null nothing is
            // rebound.
            val name = conversationId ?: fragment.chat?.attenderName
            if (name != null) {
                fragment.updateEmptyState()
                fragment.chatViewHolder.bind(withContext(
                    Dispatchers.IO, ShowAttenderSuspend(name)))
            }
            return
        }

        if (!showBanner) {
            fragment.chatViewHolder.bannerLayout.visibility = View.GONE
            return
        }

        val holder = fragment.chatViewHolder
        val name = conversationId ?: fragment.chat?.attenderName
        val banner = holder.bannerLayout
        if (name != null) {
            fragment.updateEmptyState()
            fragment.chatViewHolder.bind(
                withContext(Dispatchers.IO, ShowAttenderVisibleSuspend(name)))
        }

        fragment.isFormActive = true
        banner.visibility = View.VISIBLE
        fragment.retryLazy.value?.let { banner.startAnimation(it) }
        delay(4000)
        fragment.chatRepository.value?.let { banner.startAnimation(it) }
        // Leaves 300 ms for the second animation before hiding, about 4.3 s in all.
        delay(300)
        banner.visibility = View.GONE
        fragment.isFormActive = false
    }
}
