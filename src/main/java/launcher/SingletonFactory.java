/*
 * A no-argument function object whose kind picks one of four results. Kind 0 returns the
 * process-wide PreferenceStore and kind 1 the process-wide UserStorage. Kind 2 returns a new
 * PushRegistry built on the UserStorage from LauncherHelper.lazyFirst, and any other kind touches
 * ChatPolicy and ChatHelper and returns Unit. The three static instances cover kinds 0 to 2, the
 * two-argument constructor always gives kind 3, and each store is created lazily under its own
 * class lock.
 */
package launcher;

import android.app.Application;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import fab.FabContainer;
import app.preferences.PreferenceStore;
import storage.UserStorage;
import push.PushRegistry;
import app.channel.handlers.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import policy.ChatPolicy;
import app.embed.ChatHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function whose [kind] selects what it returns: the shared
 * [PreferenceStore] (0), the shared [ConfigStore] (1), a new
 * [ConfigRepository] (2), or [Unit] after touching [ChatPolicy] and
 * [ChatHelper] (3).
 * The shared store is storage.UserStorage and the repository push.PushRegistry.
 */
public final class SingletonFactory extends Lambda implements Function0 {

    public static final SingletonFactory cacheFactory    = new SingletonFactory(0, 0);

    public static final SingletonFactory providerFactory = new SingletonFactory(0, 1);

    public static final SingletonFactory chatFactory     = new SingletonFactory(0, 2);

    public final int kind;

    public SingletonFactory(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    public SingletonFactory(LauncherManager launcherManager, FabContainer fabContainer) {
        super(0);
        // The manager and container arguments are not stored; only the kind is set.
        this.kind = 3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                LauncherManager launcherManager = LauncherManager.INSTANCE;
                Application application = LauncherManager.getAppContext();
                // Under the lock, the first caller creates the store from the manager's
                // application and publishes it, and later or concurrent callers get that same
                // object.
                synchronized (PreferenceStore.lock) {
                    PreferenceStore preferenceStore = PreferenceStore.instance;
                    if (preferenceStore == null) {
                        preferenceStore = new PreferenceStore(application);
                        PreferenceStore.instance = preferenceStore;
                    }
                    return preferenceStore;
                }
            }

            case 1: {
                Application application2 = MobilistenInitProvider.application;
                Application application3 = AppContextHolder.getApplication();
                // Throws if AppContextHolder has no application yet, before the lock is taken.
                Intrinsics.checkNotNull(application3);
                synchronized (UserStorage.lock) {
                    UserStorage userStorage = UserStorage.instance;
                    if (userStorage == null) {
                        userStorage = new UserStorage(application3);
                        UserStorage.instance = userStorage;
                    }
                    return userStorage;
                }
            }

            case 2:
                // A new registry is made on every call; only its storage argument is shared.
                return new PushRegistry((UserStorage) LauncherHelper.lazyFirst.getValue());

            default: {
                // Reading both INSTANCE fields makes sure both classes are loaded; nothing else is
                // done.
                ChatPolicy chatPolicy = ChatPolicy.INSTANCE;
                ChatHelper chatHelper = ChatHelper.INSTANCE;
                return Unit.INSTANCE;
            }
        }
    }
}
