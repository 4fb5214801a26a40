/*
 * A listener that maps the loaded conversation id to its chat id and, for kind 7, sends a local
 * broadcast; other kinds do nothing.
 */
package app.channel.handlers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.utils.LiveChatUtil;

import app.tasks.ExecutorTask;

/**
 * Hears that a conversation was loaded again (ExecutorTask). Kind 7 (app.api.ApiRequestThread,
 * a close the server refused as already ended): an open chat screen is told to show the chat
 * anew ("refreshchat").
 */
public final class ResultHandler implements ExecutorTask.Listener {
    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onLoaded(String conversationId) {
        Context context = AppContextHolder.getAppContext();
        // The lookup runs before the kind is checked, so it happens for every kind.
        String chatId = LiveChatUtil.getChatidfromVisitorID(conversationId);
        // Without an application context, or without a chat for the conversation, nothing is sent.
        if (kind == 7 && context != null && chatId != null) {
            // Receivers of "receivelivechat" find "refreshchat" under the message extra and the
            // chat id under "chid".
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "refreshchat");
            intent.putExtra("chid", chatId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
