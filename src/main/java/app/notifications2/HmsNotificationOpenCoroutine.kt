/*
 * Suspending wrapper that forwards an HMS notification-open intent to the handler currently stored
 * in holder.element.
 */
package app.notifications2

import android.content.Intent
import com.onesignal.NotificationOpenedActivityHMS
import kotlin.jvm.internal.Ref
import app.notificationopen.NotificationHandler

internal suspend fun HmsNotificationOpenCoroutine(holder: Ref.ObjectRef<NotificationHandler>, activity: NotificationOpenedActivityHMS, intent: Intent
) {
    holder.element.handleHMSNotificationOpenIntent(activity, intent)
}
