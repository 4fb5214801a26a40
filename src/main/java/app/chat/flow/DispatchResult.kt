/*
 * Reads the multiple-chat restriction flag on the IO dispatcher, then hands the value to onResult.
 */
package app.chat.flow

import com.zoho.livechat.android.utils.LiveChatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dispatchResult(onResult: (Any?) -> Unit) {
    val result = withContext(Dispatchers.IO) {
        LiveChatUtil.isMultipleChatRestricted()
    }

    onResult(result)
}
