/*
 * Holds only the shared cache manager it was built with, in a final field set once by the
 * constructor.
 */
package services;

import cache.CacheManager;

/**
 * The knowledge base's ping service (app.resources.ResourceHelper.pingLazy), built on the shared
 * cache manager.
 */
public final class PingService {

    public final CacheManager cacheManager;

    public PingService(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }
}
