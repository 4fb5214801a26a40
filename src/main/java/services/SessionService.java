/*
 * A holder for the shared cache manager, fixed at construction; it adds no behaviour of its own.
 */
package services;

import cache.CacheManager;

/**
 * The knowledge base's session service (app.resources.ResourceHelper.sessionLazy), built on the
 * shared cache manager.
 */
public final class SessionService {

    public final CacheManager cacheManager;

    public SessionService(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }
}
