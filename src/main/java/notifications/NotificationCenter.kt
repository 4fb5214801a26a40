package notifications

import androidx.core.app.NotificationManagerCompat
import app.channel.handlers.AppContextHolder
import app.livechat.ConversationUris
import app.scopes.ChatStateHub
import callbacks.ChatCallback
import kotlinx.coroutines.launch
import push.NotificationHelper

/** The unread badge count and the payload of a tapped push, for the plugin's push calls. */
object NotificationCenter {

    /** The notification manager the push notifications are posted through, obtained on first use. */
    @JvmField
    val instanceLazy: Lazy<NotificationManagerCompat> = lazy { NotificationHelper.obtainNotifier() }

    /** The unread messages of all stored conversations, added up. */
    @JvmStatic
    fun getBadgeCount(): Int {
        val resolver = AppContextHolder.getAppContext()!!.contentResolver
        var count = 0
        resolver.query(ConversationUris.CONTENT_URI, arrayOf("UNREAD_COUNT"), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) count += cursor.getInt(0)
        }
        return count
    }

    /**
     * Builds the notification payload of push [data] on the IO scope and hands it to [callback];
     * [killState] treats the data as the SDK's own push even when its check fails (the app was
     * started from the notification). Null data is an empty payload.
     */
    @JvmStatic
    fun getPayload(data: Map<*, *>?, killState: Boolean, callback: ChatCallback) {
        @Suppress("UNCHECKED_CAST")
        val payload = (data ?: emptyMap<String, Any>()) as Map<String, Any>
        ChatStateHub.ioScope.launch { NotificationPayloadBuilder(payload, killState, callback).build() }
    }
}
