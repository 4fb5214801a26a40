/*
 * One method receives every chat event, and the event string tells them apart.
 */
package com.zoho.livechat.android.listeners;

import java.util.Map;

/** The app's listener for events of a chat, each with the chat in the form the app sees it. */
public interface SalesIQChatListener {
    void handleChatEvent(String event, Map chat);
}
