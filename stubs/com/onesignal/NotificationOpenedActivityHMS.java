// Stand-in for OneSignal (not served): the activity that a notification opened through Huawei's
// push (HMS) starts; the project's app.notifications2.HmsNotificationOpenCoroutine hands it, with
// its intent, to the open processor.
package com.onesignal;

import android.app.Activity;

public class NotificationOpenedActivityHMS extends Activity {
}
