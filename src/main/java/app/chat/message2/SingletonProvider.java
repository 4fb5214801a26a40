/*
 * Zero-argument provider tied to one ChatMessageHandler. Selector 0 returns the shared
 * PreferenceStore, and any other selector returns the shared FormContextManager, each created
 * lazily on first call. Both paths check and publish the static instance while holding that
 * class's lock, so concurrent callers receive one object.
 */
package app.chat.message2;

import android.app.Application;

import app.messages2.FormContextManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import preferences.PreferenceStore;

public final class SingletonProvider extends Lambda implements Function0 {
    public final int selector;
    public final ChatMessageHandler repository;

    public SingletonProvider(ChatMessageHandler ChatMessageHandler, int selector) {
        super(0);
        this.selector = selector;
        this.repository = ChatMessageHandler;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                this.repository.getClass();
                this.repository.getApplication();
                Object lock = PreferenceStore.lock;
                synchronized (lock) {
                    PreferenceStore instance = PreferenceStore.instance;
                    if (instance == null) {
                        instance = new PreferenceStore();
                        PreferenceStore.instance = instance;
                    }
                    return instance;
                }
            default:
                this.repository.getClass();
                Application application2 = this.repository.getApplication();
                Object lock2 = FormContextManager.lock;
                FormContextManager manager;
                synchronized (lock2) {
                    manager = FormContextManager.instance;
                    if (manager == null) {
                        // The handler's Application is captured only when the manager is first
                        // created; later calls return that same manager whatever application they
                        // would supply.
                        manager = new FormContextManager(application2);
                        FormContextManager.instance = manager;
                    }
                }
                // Returns after the lock is released; the local already holds the object, so a
                // later reassignment of FormContextManager.instance does not change this result.
                return manager;
        }
    }
}
