/*
 * Declares two calls that report a notification's status: one when it is received and one when it
 * is opened. Each is keyed by visitor id, message time and chat id, takes a request, completes
 * through the given continuation, and may throw NotificationException or JSONException.
 */
package app.notifications;

import app.errors.NotificationException;
import app.requests.NotificationRequest;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface NotificationStatusApi {
    Object updateNotificationAsReceived(String visitorId, String msgTime, String chatId, NotificationRequest notificationRequest, Continuation<? super Unit> continuation) throws NotificationException, JSONException;

    Object updateNotificationAsOpened(String visitorId, String msgTime, String chatId, NotificationRequest notificationRequest, Continuation<? super Unit> continuation) throws NotificationException, JSONException;
}
