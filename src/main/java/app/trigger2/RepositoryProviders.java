/*
 * Kotlin function objects that PreferenceReader calls to build its two repositories.
 */
package app.trigger2;

import android.app.Application;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import app.preferences.PreferenceStore;
import app.preferences2.PreferencesRepository;
import kotlin.jvm.functions.Function0;

/**
 * The initialisers of PreferenceReader's lazily made repositories: the SDK's one preference store,
 * made with the init provider's application on first use, and the preferences repository over it.
 */
public final class RepositoryProviders {

    public static final Function0<PreferenceStore> COMMON_REPOSITORY = () -> {
        Application application = MobilistenInitProvider.application();
        // The instance check runs under PreferenceStore.lock, so callers that race here all get
        // the same store and no second one is made.
        synchronized (PreferenceStore.lock) {
            PreferenceStore store = PreferenceStore.instance;
            if (store == null) {
                store = new PreferenceStore(application);
                PreferenceStore.instance = store;
            }
            return store;
        }
    };

    /**
     * Each call builds a new repository; sharing one depends on the caller keeping the first.
     */
    public static final Function0<PreferencesRepository> PREFERENCES_REPOSITORY =
            () -> new PreferencesRepository(PreferenceReader.getCommonRepository());

    private RepositoryProviders() {
    }
}
