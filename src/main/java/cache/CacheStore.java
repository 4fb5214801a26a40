/*
 * Holds only the application; the static lock and instance fields let its first user create the
 * one holder.
 */
package cache;

import android.app.Application;

/**
 * The store repository's shared cache holder (app.store.StoreLazyFactory's default kind): one
 * instance for the application, made under lock by its first user with that user's application.
 */
public final class CacheStore {

    public static final Object lock = new Object();

    /**
     * Null until the first user assigns it under lock.
     */
    public static CacheStore instance;

    public final Application application;

    public CacheStore(Application application) {
        this.application = application;
    }
}
