/*
 * Provides factory lambdas for the resource services, one constant per kind, each used as the
 * initializer of a Lazy in ResourceHelper. Kind 0 returns the process-wide CacheManager, creating
 * it on first use. Kinds 1 to 4 each construct a new service around that cache, obtained through
 * ResourceHelper.getCache.
 */
package app.resources;

import android.app.Application;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import app.channel.handlers.AppContextHolder;
import cache.CacheManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import services.CallService;
import services.PingService;
import services.SessionService;
import services.StatusService;

public final class ServiceProvider extends Lambda implements Function0 {
    public static final ServiceProvider CACHE_MANAGER = new ServiceProvider(0, 0);
    public static final ServiceProvider SESSION = new ServiceProvider(0, 1);
    public static final ServiceProvider PING = new ServiceProvider(0, 2);
    public static final ServiceProvider CALL = new ServiceProvider(0, 3);
    public static final ServiceProvider STATUS = new ServiceProvider(0, 4);
    // Selects which instance invoke() builds.
    public final int kind;

    /**
     * The first argument is the Lambda arity, 0 here to match Function0, and the second is stored
     * as kind.
     */
    public ServiceProvider(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Application application = MobilistenInitProvider.L;
                Application application2 = AppContextHolder.getContext();
                // This throws a NullPointerException when AppContextHolder has no application
                // context stored yet.
                Intrinsics.checkNotNull(application2);
                // Shared cache instance, created once under the class lock.
                CacheManager cacheManager2;
                // The check and the assignment both run under CacheManager.lock, so concurrent
                // callers end up sharing one instance.
                synchronized (CacheManager.lock) {
                    cacheManager2 = CacheManager.instance;
                    if (cacheManager2 == null) {
                        cacheManager2 = new CacheManager(application2);
                        CacheManager.instance = cacheManager2;
                    }
                }
                return cacheManager2;
            case 1:
                return new SessionService(ResourceHelper.getCache());
            case 2:
                return new PingService(ResourceHelper.getCache());
            case 3:
                return new CallService(ResourceHelper.getCache());
            // This branch is reached for kind 4 and for any other value not listed above.
            default:
                return new StatusService(ResourceHelper.getCache());
        }
    }
}
