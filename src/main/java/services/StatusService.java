/*
 * No methods of its own: callers reach the cache manager through its final public field, set once
 * by the constructor.
 */
package services;

import cache.CacheManager;

/**
 * The service that reads the SDK's state for the knowledge base (app.resources.ResourceHelper:
 * whether the SDK is enabled, the session id, the departments) through the cache manager's
 * preference store.
 */
public final class StatusService {

    public final CacheManager cacheManager;

    public StatusService(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }
}
