/*
 * Shared holder for the knowledge base. The static lock and instance fields let the first caller
 * create the one CacheManager, and each instance builds its repository once, in the constructor.
 * The preference store it hands out is a separate singleton, made the first time it is asked for.
 */
package cache;

import android.app.Application;

import app.preferences.PreferenceStore;
import services.KnowledgeBaseRepository;

/**
 * The knowledge base's shared holder that its services (app.resources.ServiceProvider) are built
 * on: one instance for the application, made under lock by its first user. It holds the one
 * knowledge-base repository (and so its cache) that the services share.
 */
public final class CacheManager {

    public static final Object lock = new Object();

    /**
     * Null until first created; callers check and assign it inside synchronized (lock).
     */
    public static CacheManager instance;

    public final Application application;

    public final KnowledgeBaseRepository repository;

    public CacheManager(Application application) {
        this.application = application;
        this.repository = new KnowledgeBaseRepository();
    }

    /** The SDK's preference store for this application, made under its lock on first use. */
    public PreferenceStore getPreferenceStore() {
        synchronized (PreferenceStore.lock) {
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore(application);
            }
            return PreferenceStore.instance;
        }
    }
}
