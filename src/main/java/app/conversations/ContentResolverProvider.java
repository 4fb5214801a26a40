/*
 * Zero-argument function object whose result depends on kind: kind 0 returns the content resolver
 * of the context held by AppContextHolder, or null when no context is set, and any other kind
 * returns AppConfig.DEFAULT.
 */
package app.conversations;

import android.app.Application;
import android.content.Context;

import app.channel.handlers.AppContextHolder;
import config.AppConfig;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentResolverProvider extends Lambda implements Function0 {

    /**
     * Shared kind 0 instance, which looks up the content resolver again on every call.
     */
    public static final ContentResolverProvider RESOLVER_FACTORY = new ContentResolverProvider(0, 0);
    /**
     * Shared kind 1 instance; every kind other than 0 takes the default branch.
     */
    public static final ContentResolverProvider DEFAULT_FACTORY = new ContentResolverProvider(0, 1);
    public final int kind;

    public ContentResolverProvider(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Application application = MobilistenInitProvider.L;
                Context context = AppContextHolder.getContext();
                if (context != null) {
                    return context.getContentResolver();
                }
                return null;
            default:
                return AppConfig.DEFAULT;
        }
    }
}
