package app.work;

import Xb.l;

import cc.d_2;

import notification.NotificationModel;

/**
 * Processes notifications; each method takes a continuation and returns its result through it.
 */
public interface NotificationProcessor {
    Object process(d_2<? super l> completion);

    Object processNotification(NotificationModel model, int fromHighPriority, d_2<? super l> completion);
}
