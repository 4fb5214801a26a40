/*
 * A reconnection becomes a local broadcast to the open screens; a first connection or a missing
 * context sends nothing.
 */
package config;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.channel.handlers.AppContextHolder;

/**
 * Told by the realtime listener (flags.ChatActionHandler) that its connection is live. After a
 * reconnection the open screens are told through the "wmsconnect" broadcast, on which they sync
 * what they show again; the first connection after startup needs no resync.
 */
public final class ConnectionScheduler {

    public void setConnected(boolean reconnected) {
        // Without a context there is no LocalBroadcastManager to send through, so the resync is
        // dropped.
        if (!reconnected || AppContextHolder.getContext() == null) {
            return;
        }
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "wmsconnect");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }
}
