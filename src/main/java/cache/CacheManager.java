package cache;

import android.app.Application;

/**
 * The knowledge base's shared holder that its services (app.resources.ServiceProvider) are built
 * on: one instance for the application, made under lock by its first user.
 */
public final class CacheManager {

    public static final Object lock = new Object();

    public static CacheManager instance;

    public final Application application;

    public CacheManager(Application application) {
        this.application = application;
    }
}
