/*
 * Removes one saved time from a chat's stored un-synced time list. It reads the list, edits it as
 * a set and writes the Gson JSON back.
 */
package app.conversations

import android.content.ContentValues
import app.livechat.ConversationUris
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun RemoveUnSyncedTime(
    conversationsLocalDataSource: ConversationsLocalDataSource,
    chatId: String,
    savedTime: Long
) {
    try {
        val unSyncedTimeResult = conversationsLocalDataSource.getUnSyncedTimeList(chatId)
        val unSyncedTimeList = (unSyncedTimeResult.data ?: emptyList()).toMutableSet()
        // Removing an absent time changes nothing. Because the list became a set, stored [3,3,9]
        // minus 3 leaves {9}.
        unSyncedTimeList.remove(savedTime)

        // If contentResolver is null, nothing is written. An emptied set is still saved as a JSON
        // array.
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
        LiveChatUtil.log(e)
    }
}
