/*
 * The event method takes an event name and two untyped values whose meaning depends on the event.
 */
package com.zoho.livechat.android.listeners;

/** The app's listener for SDK events, and for when its own launcher should show or hide. */
public interface SalesIQListener {
    void handleSalesIQEvent(String event, Object first, Object second);

    void handleCustomLauncherVisibility(boolean visible);
}
