/*
 * Adds one saved time to a chat's stored un-synced time list. It reads the list, folds it into a
 * set, serializes it with Gson and writes the JSON back to the chat's row.
 */
package app.conversations

import android.content.ContentValues
import app.livechat.ConversationUris
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.utils.LiveChatUtil

suspend fun AddUnSyncedTime(
    conversationsLocalDataSource: ConversationsLocalDataSource,
    chatId: String,
    savedTime: Long
) {
    try {
        val unSyncedTimeResult = conversationsLocalDataSource.getUnSyncedTimeList(chatId)
        // Missing data becomes an empty set, and duplicates collapse: stored [5,7] plus 7 gives
        // {5,7}.
        val unSyncedTimeList = (unSyncedTimeResult.data ?: emptyList()).toMutableSet()
        unSyncedTimeList.add(savedTime)

        val contentValues = ContentValues()
        contentValues.put(
            "UN_SYNCED_TIME_LIST",
            conversationsLocalDataSource.gson.toJson(unSyncedTimeList)
        )

        // If contentResolver is null, nothing is written. The update targets only rows whose
        // CHATID equals chatId.
        conversationsLocalDataSource.contentResolver?.update(
            ConversationUris.CONTENT_URI,
            contentValues,
            "CHATID = ?",
            arrayOf(chatId)
        )
    } catch (e: Throwable) {
        // Failures are logged and swallowed, so callers always return normally.
        LiveChatUtil.log(e)
    }
}
