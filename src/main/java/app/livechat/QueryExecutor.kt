/*
 * Gives callers raw SQL reads on the chat store without going through ChatStoreProvider; the
 * caller owns the returned cursor and must close it.
 */
package app.livechat

import android.database.Cursor
import app.channel.handlers.AppContextHolder

/**
 * Runs read queries on the local chat store's database directly; null when the SDK has no
 * application yet.
 */
object QueryExecutor {
    fun executeRawQuery(sql: String, selectionArgs: Array<String?>?): Cursor? {
        val context = AppContextHolder.context ?: return null
        return ChatStoreHelper.getInstance(context).readableDatabase.rawQuery(sql, selectionArgs)
    }
}
