// Stand-in for OneSignal (not served): its processor of notification-open intents that arrive
// through Huawei's push (HMS); the project's app.notifications2.HmsNotificationOpenCoroutine hands
// the intent to it.
package app.notificationopen

import android.app.Activity
import android.content.Intent

interface NotificationHandler {
    suspend fun handleHMSNotificationOpenIntent(activity: Activity, data: Intent?)
}
