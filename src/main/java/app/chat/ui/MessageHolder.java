/*
 * Pairs a chat message with an int position. A null message is rejected at construction, while any
 * int position is stored as given.
 */
package app.chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import kotlin.jvm.internal.Intrinsics;

public final class MessageHolder {
    public final Message message;
    public final int position;

    public MessageHolder(Message message, int position) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        this.position = position;
    }
}
