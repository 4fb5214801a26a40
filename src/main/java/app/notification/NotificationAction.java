/*
 * Finishes a prepared notification once a chat result arrives. On success it puts the result value
 * into the chat intent as "payload", sets a pending intent built from that intent as the builder's
 * content intent, builds the notification and posts it under the stored tag. The kind field only
 * chooses the numeric id: 1481 for 0 and 1482 for anything else. A failed result posts nothing.
 */
package app.notification;

import androidx.core.app.NotificationCompat;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcelable;

import callbacks.ChatCallback;
import results.BooleanResult;

public final class NotificationAction implements ChatCallback {

    // 0 posts the notification under id 1481, any other value under id 1482
    public final int kind;

    public final Intent intent;
    public final NotificationCompat.Builder builder;
    public final Application application;
    public final String tag;

    public NotificationAction(Intent chatActivityIntent, NotificationCompat.Builder builder, Application application, String tag, int kind) {
        this.kind = kind;
        this.intent = chatActivityIntent;
        this.builder = builder;
        this.application = application;
        this.tag = tag;
    }

    @Override
    public final void onResult(BooleanResult result) {
        switch (kind) {
            case 0:
                if (result.isSuccess()) {
                    Parcelable value = (Parcelable) result.getValue();
                    Intent chatActivityIntent = intent;
                    Notification notification;
                    // The extra must be added before the pending intent is built from this intent.
                    chatActivityIntent.putExtra("payload", value);
                    NotificationCompat.Builder builder = this.builder;
                    Application application = this.application;
                    PendingIntent pendingIntent = SendClickListener.createPendingIntent(application, chatActivityIntent);
                    // The content intent must be set before build(), since the built Notification
                    // captures the builder's state at that moment.
                    builder.setContentIntent(pendingIntent);
                    notification = builder.build();
                    // Android identifies a posted notification by its tag and id, so a later post
                    // with the same tag and id replaces this one.
                    SendClickListener.notificationManager.notify(tag, 1481, notification);
                }
                return;
            // Any nonzero kind, such as 1 or -1, takes this branch and uses id 1482.
            default:
                if (result.isSuccess()) {
                    Parcelable value = (Parcelable) result.getValue();
                    Intent chatActivityIntent = intent;
                    Notification notification;
                    chatActivityIntent.putExtra("payload", value);
                    NotificationCompat.Builder builder = this.builder;
                    Application application = this.application;
                    PendingIntent pendingIntent = SendClickListener.createPendingIntent(application, chatActivityIntent);
                    builder.setContentIntent(pendingIntent);
                    notification = builder.build();
                    SendClickListener.notificationManager.notify(tag, 1482, notification);
                }
                return;
        }
    }
}
