/*
 * Two continuation-taking operations: a general processing step and one that handles a single
 * notification model.
 */
package app.work;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import notification.NotificationModel;

public interface NotificationProcessor {
    Object process(Continuation<? super Unit> completion);

    Object processNotification(NotificationModel model, int fromHighPriority, Continuation<? super Unit> completion);
}
