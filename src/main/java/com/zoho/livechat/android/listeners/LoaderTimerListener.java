/*
 * onTick is called repeatedly while a countdown runs, then onFinish is called with the
 * ChatNotification whose time ran out.
 */
package com.zoho.livechat.android.listeners;

import app.notification.ChatNotification;

/**
 * Follows the countdown of a timed action in a message (its ActionCountDownTimer): the whole
 * seconds left on each tick, and the action when its time is up.
 */
public interface LoaderTimerListener {
    void onTick(int secondsLeft);

    void onFinish(ChatNotification action);
}
