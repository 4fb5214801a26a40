/*
 * Reads stored conversations through the shared local data source, either by chat id or as the
 * most recently modified one. Each answer is wrapped in a result, so a thrown error is logged and
 * returned as a failed result instead of propagating.
 */
package data

import app.livechat.QueryExecutor
import app.preferences.PreferenceStore
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.utils.LiveChatUtil

/** The stored conversations, as the start-chat code reads them. */
class ConversationDao(@JvmField val preferenceStore: PreferenceStore) {

    @JvmField
    val dataSource: ConversationsLocalDataSource = ConversationsLocalDataSource.getInstance()

    /** The stored conversation with this chat id; null data when none is stored. */
    fun getConversation(chatId: String): SalesIQResult<SalesIQChat?> =
        try {
            SalesIQResult(dataSource.getChat(chatId))
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
            SalesIQResult.error(e)
        }

    /** The conversation modified last (LMTIME); null data when none is stored. */
    fun getLastConversation(): SalesIQResult<SalesIQChat?> =
        try {
            // Only the CHATID of the newest row is read by raw query, and use closes the cursor.
            // An empty table or a null cursor leaves chatId null, which gives null data and not an
            // error.
            val chatId = QueryExecutor.executeRawQuery(
                "SELECT CHATID FROM SIQ_CONVERSATIONS ORDER BY LMTIME DESC LIMIT 1", null
            )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            SalesIQResult(chatId?.let { dataSource.getChat(it) })
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
            SalesIQResult.error(e)
        }
}
