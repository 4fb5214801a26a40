/*
 * Zero-argument function that, on each call, returns whatever ConversationsLocalDataSource's
 * companion reports as its shared instance. It holds no state, so the single static instance is
 * all callers need.
 */
package app.chat.message2;

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ConversationsDataSourceProvider extends Lambda implements Function0 {
    public static final ConversationsDataSourceProvider instance = new ConversationsDataSourceProvider(0);

    public ConversationsDataSourceProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        ConversationsLocalDataSource.Companion companion = ConversationsLocalDataSource.Companion;
        return companion.getInstance$mobilisten_release();
    }
}
