/*
 * Gives outside code three emoji2 internals: a default loader's private context, read by
 * reflection; a config's metadata loader, through its package-level getter; and a wrapper that
 * forwards one load outcome to a callback and then shuts a thread pool down.
 */
package androidx.emoji2.text;

import app.util.Reflection;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Reaches emoji2 members that are not public, for app.background.tasks.BackgroundTask kind 12 (the
 * default emoji font's background load): the default loader's context, a config's metadata loader,
 * and the load callback that shuts the loading executor down when the load ends.
 */
public final class BackgroundTaskAccess {
    private BackgroundTaskAccess() {}

    /** The context of EmojiCompatInitializer's background default loader (private mContext). */
    public static Context context(EmojiCompat.MetadataRepoLoader loader) {
        // The field is looked up on the loader's runtime class rather than on a fixed class, so
        // the loader passed in decides where mContext is searched.
        return (Context) Reflection.get(loader.getClass(), "mContext", loader);
    }

    public static EmojiCompat.MetadataRepoLoader metadataLoader(EmojiCompat.Config config) {
        return config.getMetadataRepoLoader();
    }

    /** Hands the outcome to the callback, then shuts the executor down. */
    public static EmojiCompat.MetadataRepoLoaderCallback closingCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        return new EmojiCompat.MetadataRepoLoaderCallback() {
            @Override
            public void onLoaded(MetadataRepo metadataRepo) {
                // shutdown() sits in finally, so the pool stops even when the wrapped onLoaded or
                // onFailed throws, and that throwable still propagates afterwards. Tasks already
                // queued still run, but new ones are refused.
                try {
                    callback.onLoaded(metadataRepo);
                } finally {
                    executor.shutdown();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                try {
                    callback.onFailed(throwable);
                } finally {
                    executor.shutdown();
                }
            }
        };
    }
}
