/*
 * Returns the given attender name with its HTML entities unescaped, passing on whatever
 * LiveChatUtil.unescapeHtml gives. The coroutine scope argument is not used.
 */
package app.chat.ui

import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the attender's name ready for the chat view holder's banner (BannerAnimationJob, run on
 * IO): the name as the server sent it, with its HTML entities unescaped, as the chat list shows
 * attender names.
 */
class ShowAttenderSuspend(
    private val name: String,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = LiveChatUtil.unescapeHtml(name)
}

/** The same step for the banner's visible run (BannerAnimationJob); callers name it so. */
typealias ShowAttenderVisibleSuspend = ShowAttenderSuspend
