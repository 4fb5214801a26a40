/*
 * A Kotlin object whose @JvmField and @JvmStatic members give Java callers static access to
 * notification helpers. The notifier is obtained once, when the object is first used. Pending
 * intents and posting are both handed on to NotificationHelper.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import push.NotificationHelper

/**
 * The notification calls of the payload callbacks (ChatAlertAction, NotificationAction): the
 * pending intent that opens the chat screen's intent once the payload is on it, and the posting of
 * the notification through the SDK's notification channel (push.NotificationHelper).
 */
object SendClickListener {

    /** The notification manager the callbacks post their notifications with. */
    @JvmField
    val notificationManager: NotificationManagerCompat = NotificationHelper.obtainNotifier()

    @JvmStatic
    fun createPendingIntent(context: Context, intent: Intent): PendingIntent = NotificationHelper.pendingIntent(context, intent)

    /** A chat alert with [title] and [message] under [tag] that opens [pendingIntent]. */
    @JvmStatic
    fun sendChatAlert(context: Context, title: String?, message: String?, tag: String?, pendingIntent: PendingIntent) {
        // Each alert gets a fresh random id beside its tag, so a second alert under the same tag
        // normally does not replace the first.
        NotificationHelper.post(context, tag, NotificationHelper.random.nextInt(), NotificationHelper.notification(context, title, message, pendingIntent))
    }
}
