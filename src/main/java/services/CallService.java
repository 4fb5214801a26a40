/*
 * Keeps the cache manager and, read once at construction, its repository; a later change to the
 * manager's repository field does not reach this service.
 */
package services;

import cache.CacheManager;

/**
 * The knowledge base's fetching service (app.resources.ResourceHelper.getCallService): its
 * repository, the one the cache manager holds, makes the REST calls.
 */
public final class CallService {

    public final CacheManager cacheManager;

    public final KnowledgeBaseRepository repository;

    public CallService(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
        this.repository = cacheManager.repository;
    }
}
