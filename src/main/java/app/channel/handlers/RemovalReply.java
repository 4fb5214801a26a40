/*
 * One reply object per identifier. onReply logs, with the identifier, when it is handed a failure
 * and does nothing otherwise.
 */
package app.channel.handlers;

import android.util.Log;

/**
 * The answer to one removeStrongReference message, sent when a webview instance was garbage
 * collected: Dart drops its strong reference to the instance. A failed removal is only logged.
 */
public final class RemovalReply {

    public final long identifier;

    public RemovalReply(long identifier) {
        this.identifier = identifier;
    }

    /** failure is null when Dart removed the reference. */
    public void onReply(Throwable failure) {
        if (failure != null) {
            // Logged under the PigeonInstanceManager tag with the throwable attached; the failure
            // is not rethrown.
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: " + identifier, failure);
        }
    }
}
