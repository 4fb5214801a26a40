package app.errors;

/**
 * Checked exception of the notification status calls (app.notifications.NotificationStatusApi),
 * which report a failed status update with it.
 */
public final class NotificationException extends Exception {
}
