/*
 * Two static helpers set or clear the notification delegate of the NotificationManager they are
 * given, naming the delegate by package. The private constructor keeps the class from being
 * instantiated.
 */
package compat;

import android.app.NotificationManager;

/** Hands notification posting for this app to Play services (the proxy), or takes it back. */
public final class NotificationDelegates {
    private NotificationDelegates() {
    }

    public static void setProxyDelegate(NotificationManager notificationManager) {
        // The platform added setNotificationDelegate in API level 29, and it takes a package name.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void clearProxyDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
