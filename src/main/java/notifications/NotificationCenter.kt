/*
 * Static entry points for push-related calls: a lazily created notification manager, the badge
 * count read through BadgeCounter, and building a tapped push's payload off the calling thread.
 */
package notifications

import androidx.core.app.NotificationManagerCompat
import app.scopes.ChatStateHub
import callbacks.ChatCallback
import kotlinx.coroutines.launch
import push.NotificationHelper

/** The unread badge count and the payload of a tapped push, for the plugin's push calls. */
object NotificationCenter {

    /** The notification manager the push notifications are posted through, obtained on first use. */
    @JvmField
    val instanceLazy: Lazy<NotificationManagerCompat> = lazy { NotificationHelper.obtainNotifier() }

    /** The unread messages of all stored conversations, added up (the launcher badge's count). */
    @JvmStatic
    fun getBadgeCount(): Int = BadgeCounter.getCount()

    /**
     * Builds the notification payload of push [data] on the IO scope and hands it to [callback];
     * [killState] treats the data as the SDK's own push even when its check fails (the app was
     * started from the notification). Null data is an empty payload.
     */
    @JvmStatic
    fun getPayload(data: Map<*, *>?, killState: Boolean, callback: ChatCallback) {
        // The cast is unchecked: the map is passed on as it is, its keys and values not inspected.
        @Suppress("UNCHECKED_CAST")
        val payload = (data ?: emptyMap<String, Any>()) as Map<String, Any>
        // getPayload returns before the payload is built; the builder runs on ChatStateHub.ioScope
        // and is given the callback.
        ChatStateHub.ioScope.launch { NotificationPayloadBuilder(payload, killState, callback).build() }
    }
}
