package notification;

/**
 * A notification as app.work.NotificationProcessor takes it to process; the interface only passes
 * it on.
 */
public final class NotificationModel {
}
