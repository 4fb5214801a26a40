package app.livechat

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Serves the tables of [ChatStoreHelper] under [ConversationUris]; the table is the URI's last
 * path segment, and selections and their arguments go to SQLite as they are.
 */
class ChatStoreProvider : ContentProvider() {

    /**
     * A getter with no backing field, so every access calls getInstance with the provider's
     * context rather than keeping its own reference.
     */
    private val helper: ChatStoreHelper
        get() = ChatStoreHelper.getInstance(context!!)

    /**
     * Nothing is set up at creation; the helper is first fetched when a query or write arrives.
     */
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = helper.readableDatabase.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    /**
     * Every table is reported as a directory type, for example vnd.android.cursor.dir/ followed by
     * the table name, even when the URI carries a row id.
     */
    override fun getType(uri: Uri): String = "vnd.android.cursor.dir/" + table(uri)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val id = helper.writableDatabase.insert(table(uri), null, values ?: ContentValues())
        // Insert gives -1 when no row was written, and that becomes a null URI. Otherwise the new
        // row id is appended to the request URI, for example id 42 gives …/conversations/42.
        return if (id == -1L) null else ContentUris.withAppendedId(uri, id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        helper.writableDatabase.delete(table(uri), selection, selectionArgs)

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = helper.writableDatabase.update(table(uri), values, selection, selectionArgs)

    /**
     * Only the two known table names can come back. Any other first segment, or a URI with no path
     * at all, throws IllegalArgumentException before SQLite is reached.
     */
    private fun table(uri: Uri): String =
        when (uri.pathSegments.firstOrNull()) {
            ChatStoreHelper.CONVERSATIONS -> ChatStoreHelper.CONVERSATIONS
            ChatStoreHelper.PUSH_NOTIFICATIONS -> ChatStoreHelper.PUSH_NOTIFICATIONS
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
}
