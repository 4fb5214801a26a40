/*
 * Shows a chat notification after a successful chat result. It stores the result value as the
 * "payload" extra of the chat activity intent, wraps the intent in a pending intent, and passes it
 * with the stored title, body, channel, styled text and time to
 * SendClickListener.sendChatNotification. A failed result does nothing.
 */
package app.notification;

import compat.ChatChannel;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import callbacks.ChatCallback;
import results.BooleanResult;

public final class ShowChatNotificationAction implements ChatCallback {

    public final Intent intent;
    public final Context context;
    public final String title;
    public final String body;
    public final ChatChannel chatChannel;
    public final SpannableStringBuilder styledText;
    public final long timeMillis;

    public ShowChatNotificationAction(
            Intent chatActivityIntent,
            Context context,
            String title,
            String body,
            ChatChannel chatChannel,
            SpannableStringBuilder styledText,
            long timeMillis
    ) {
        this.intent = chatActivityIntent;
        this.context = context;
        this.title = title;
        this.body = body;
        this.chatChannel = chatChannel;
        this.styledText = styledText;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void onResult(BooleanResult result) {
        if (result.isSuccess()) {
            // The result value is cast to Parcelable, so a value of any other type throws
            // ClassCastException here.
            Parcelable value = (Parcelable) result.getValue();
            Intent chatActivityIntent = intent;
            // The intent is changed in place before the pending intent wraps it, so the extra is
            // included, and it also stays on the shared intent object.
            chatActivityIntent.putExtra("payload", value);
            Context context = this.context;
            PendingIntent pendingIntent = SendClickListener.createPendingIntent(context, chatActivityIntent);
            SendClickListener.sendChatNotification(
                context,
                title,
                body,
                chatChannel,
                styledText,
                timeMillis,
                pendingIntent
            );
        }
    }
}
