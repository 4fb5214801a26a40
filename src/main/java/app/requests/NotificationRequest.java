package app.requests;

/**
 * The request that a notification status call (app.notifications.NotificationStatusApi) sends for
 * one message; the interface only passes it on.
 */
public final class NotificationRequest {
}
