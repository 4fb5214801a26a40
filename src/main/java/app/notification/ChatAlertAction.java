/*
 * Waits for a chat result. When the result succeeds, it adds the result value to the chat activity
 * intent as the "payload" extra, wraps that intent in a pending intent, and raises a chat alert
 * with the stored title, message and tag. A failed result does nothing.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import callbacks.ChatCallback;
import results.BooleanResult;

public final class ChatAlertAction implements ChatCallback {

    public final Intent intent;
    public final Context context;
    public final String title;
    public final String message;
    public final String tag;

    public ChatAlertAction(Intent chatActivityIntent, Context context, String title, String message, String tag) {
        this.intent = chatActivityIntent;
        this.context = context;
        this.title = title;
        this.message = message;
        this.tag = tag;
    }

    @Override
    public final void onResult(BooleanResult result) {
        if (result.isSuccess()) {
            Parcelable value = (Parcelable) result.getValue();
            Intent chatActivityIntent = intent;
            // The extra must be set before the pending intent is created. The shared intent object
            // is changed in place, so the extra stays on it afterwards.
            chatActivityIntent.putExtra("payload", value);
            Context context = this.context;
            PendingIntent pendingIntent = SendClickListener.createPendingIntent(context, chatActivityIntent);
            SendClickListener.sendChatAlert(context, title, message, tag, pendingIntent);
        }
    }
}
