package com.zoho.livechat.android.listeners;

import app.notification.ChatNotification;

/**
 * Hears the countdown of a card action that waits for its answer (app.widget.ActionCountDownTimer):
 * every second with the whole seconds left, and once when the time is up, with the action it ran
 * for.
 */
public interface LoaderTimerListener {
    void onTick(int secondsLeft);

    void onFinish(ChatNotification action);
}
