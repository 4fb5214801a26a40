/*
 * No-argument action that asks the fragment to toggle its offline message and returns Unit, so it
 * fits where a Kotlin Function0 is expected.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// toggles the offline message of the chat
public final class ChatRefreshAction extends Lambda implements Function0 {
    public final ChatFragment fragment;

    public ChatRefreshAction(ChatFragment chatFragment) {
        super(0);
        this.fragment = chatFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.toggleOfflineMessage();
        return Unit.INSTANCE;
    }
}
