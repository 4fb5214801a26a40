/*
 * Zero-argument supplier that returns the companion getInstance result for the conversations local
 * data source. INSTANCE is the shared supplier object.
 */
package app.calls;

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LocalDataSourceProvider extends Lambda implements Function0 {
    public static final LocalDataSourceProvider INSTANCE = new LocalDataSourceProvider(0);

    @Override
    public final Object invoke() {
        return ConversationsLocalDataSource.Companion.getInstance$mobilisten_release();
    }

    public LocalDataSourceProvider(int arity) {
        super(arity);
    }
}
