/*
 * Lazily supplies the storage objects a StoreRepository relies on, as a no-argument Kotlin
 * function. Variant 0 returns the single PreferenceStore. Any other variant returns the single
 * CacheStore, built with the repository's application. Each instance is created once under its
 * class's lock.
 */
package app.store;

import android.app.Application;

import preferences.PreferenceStore;

import cache.CacheStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StoreLazyFactory extends Lambda implements Function0 {

    public final int variant;
    public final StoreRepository repository;
    public StoreLazyFactory(StoreRepository storeRepository, int variant) {
        super(0);
        this.variant = variant;
        this.repository = storeRepository;
    }

    @Override // Function0
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // A null application throws here, even though PreferenceStore is built without it.
                Intrinsics.checkNotNullParameter(this.repository.application, "application");
                PreferenceStore preferenceStore;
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
                // The application is passed to CacheStore only if this call creates it; later
                // calls get the existing instance whatever their repository's application is.
                Application context = this.repository.application;
                CacheStore cacheStore;
                synchronized (CacheStore.lock) {
                    cacheStore = CacheStore.instance;
                    if (cacheStore == null) {
                        cacheStore = new CacheStore(context);
                        CacheStore.instance = cacheStore;
                    }
                }
                return cacheStore;
            }

        }
    }
}
