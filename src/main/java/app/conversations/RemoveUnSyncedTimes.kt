/*
 * Batch form of the single removal: it drops every time in savedTimes from the chat's stored
 * un-synced set. The result is written back as Gson JSON in one update.
 */
package app.conversations

import android.content.ContentValues
import app.livechat.ConversationUris
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun RemoveUnSyncedTimes(
    conversationsLocalDataSource: ConversationsLocalDataSource,
    chatId: String,
    savedTimes: List<Long>
) {
    try {
        val unSyncedTimeResult = conversationsLocalDataSource.getUnSyncedTimeList(chatId)
        val unSyncedTimeList = (unSyncedTimeResult.data ?: emptyList()).toMutableSet()
        // Each time is removed independently, and absent ones are ignored. Stored [1,2,4] with
        // savedTimes [2,5] gives {1,4}.
        savedTimes.forEach{ time ->
            unSyncedTimeList.remove(time)
        }

        conversationsLocalDataSource.contentResolver?.update(
            ConversationUris.CONTENT_URI,
            ContentValues().apply {
                put(
                    "UN_SYNCED_TIME_LIST",
                    conversationsLocalDataSource.gson.toJson(unSyncedTimeList)
                )
            },
            "CHATID = ?",
            arrayOf(chatId)
        )
    } catch (e: Throwable) {
        // Any failure in reading, serializing or updating is only logged, not rethrown.
        LiveChatUtil.log(e)
    }
}
