/*
 * Builds the content URIs that ChatSyncManager and other callers hand to the resolver, all under
 * one authority taken from the application's package name. Each URI's single path segment is a
 * table name that ChatStoreProvider resolves.
 */
package app.livechat

import android.net.Uri
import com.zoho.livechat.android.provider.MobilistenInitProvider

/**
 * Content URIs of the SDK's local chat store ([ChatStoreProvider]). The authority is the app's
 * package name followed by ".livechat.store"; callers use three names for the conversations URI.
 */
object ConversationUris {
    @JvmField
    val AUTHORITY: String = MobilistenInitProvider.application()?.packageName + ".livechat.store"

    /** Rows of the SIQ_CONVERSATIONS table. */
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/" + ChatStoreHelper.CONVERSATIONS)

    /**
     * The same Uri object as CONTENT_URI, under another name.
     */
    @JvmField
    val contentUri: Uri = CONTENT_URI

    @JvmField
    val conversationUri: Uri = CONTENT_URI

    /** Rows of the push notification table. */
    @JvmField
    val PUSH_NOTIFICATIONS_URI: Uri = Uri.parse("content://$AUTHORITY/" + ChatStoreHelper.PUSH_NOTIFICATIONS)
}
