/*
 * Reads the badge count with one SQL sum over the stored conversations, turning an empty sum, a
 * missing cursor or any failure into 0.
 */
package notifications

import app.livechat.QueryExecutor
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * The badge count the app is told about (LiveChatUtil.updateBadgeListener): the unread messages
 * of all stored conversations, summed over the UNREAD_COUNT column of the local chat store.
 */
object BadgeCounter {

    /** The stored unread count over all conversations; 0 when the store can't be read. */
    @JvmStatic
    fun getCount(): Int =
        try {
            // SUM over no rows is NULL, so the isNull check gives 0 then, as does a null cursor.
            QueryExecutor.executeRawQuery("SELECT SUM(UNREAD_COUNT) FROM SIQ_CONVERSATIONS", null)
                ?.use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else 0 } ?: 0
        } catch (e: Throwable) {
            // Any failure, even a non-Exception Throwable, is logged and counts as 0.
            LiveChatUtil.log(e)
            0
        }
}
