/*
 * A thin wrapper around LocalBroadcastManager that only forwards sendBroadcast.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The SDK's in-app broadcasts (action "receivelivechat"); hands on to AndroidX's
 * LocalBroadcastManager, which the SDK's other senders use directly.
 */
public final class BroadcastManager {

    private final LocalBroadcastManager manager;

    private BroadcastManager(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static BroadcastManager getInstance(Context context) {
        // Each call makes a new wrapper, but LocalBroadcastManager.getInstance returns one
        // instance for the whole process, so every wrapper sends through it.
        return new BroadcastManager(LocalBroadcastManager.getInstance(context));
    }

    public boolean sendBroadcast(Intent intent) {
        // Returns whether any registered receiver matched the intent.
        return manager.sendBroadcast(intent);
    }
}
