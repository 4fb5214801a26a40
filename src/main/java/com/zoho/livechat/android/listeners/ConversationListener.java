/*
 * Callback pair for a chat-list request: onSuccess gets the raw list, and onFailure gets a code
 * and a message.
 */
package com.zoho.livechat.android.listeners;

import java.util.ArrayList;

/** Receives the visitor's chats (VisitorInfo items), or an error code with its message. */
public interface ConversationListener {
    void onSuccess(ArrayList chats);

    void onFailure(int code, String message);
}
