/*
 * Lazily provides shared store objects for the chat service as a no-argument Kotlin function.
 * Variant 0 yields the single PreferenceStore. Any other variant yields the single
 * StoreRepository, built from the application context. Both paths first require a non-null
 * application context, and each creates its instance at most once under that class's lock.
 */
package app.conversation;

import android.app.Application;

import app.channel.handlers.AppContextHolder;
import app.store.StoreRepository;

import preferences.PreferenceStore;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SingletonFactory extends Lambda implements Function0 {
    public final int variant;
    public final ChatService chatService;

    public SingletonFactory( final ChatService chatService, int variant) {
        super(0);
        this.variant = variant;
        this.chatService =  chatService;
    }

    @Override // Function0
    public final Object invoke() {

        // Variant 0 gives the preference store, and every other value gives the store repository.
        switch (variant) {
            case 0: {

                Application mLiveChatContext = MobilistenInitProvider.L;
                // This throws when no application is available, even though PreferenceStore is
                // built without it, so a missing context fails the call before any instance is
                // created.
                Intrinsics.checkNotNull(AppContextHolder.getApplication());
                PreferenceStore preferenceStore;
                // The lock is taken on every call here, unlike the default branch, which reads the
                // instance before locking.
                synchronized (PreferenceStore.lock) {
                    preferenceStore = PreferenceStore.instance;
                    if (preferenceStore == null) {
                        preferenceStore = new PreferenceStore();
                        PreferenceStore.instance = preferenceStore;
                    }
                }
                return preferenceStore;
            }

            default: {

                Application mLiveChatContext1 = MobilistenInitProvider.L;
                Application context = AppContextHolder.getApplication();
                // The context must be non-null because StoreRepository is built from it; only the
                // first successful call's context is used.
                Intrinsics.checkNotNull(context);
                // The unlocked read lets calls made after creation return at once without taking
                // the lock.
                StoreRepository storeRepoInstance = StoreRepository.instance;

                // The instance is checked again inside the lock, so that threads which both saw
                // null share the one StoreRepository built by the first of them.
                if (storeRepoInstance == null) {
                    synchronized (StoreRepository.lock) {
                        storeRepoInstance = StoreRepository.instance;
                        if (storeRepoInstance == null) {
                            storeRepoInstance = StoreRepository.instance = new StoreRepository(context);
                        }
                    }
                }
                return storeRepoInstance;
            }
        }
    }
}
