package app.preferences2;

import preferences.CommonPreferencesRepository;
import storage.PreferenceStore;

import app.preferences.PreferenceKey;

import kotlin.jvm.internal.Intrinsics;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;

public final class PreferencesRepository {
    public final CommonPreferencesRepository commonPreferences;

    public PreferencesRepository(CommonPreferencesRepository commonPreferencesRepository) {
        Intrinsics.checkNotNullParameter(commonPreferencesRepository, "commonPreferencesRepository");
        this.commonPreferences = commonPreferencesRepository;
    }

    /**
     * Reads the store under the key's string form; read is always called with true here.
     */
    public final SalesIQResult readPreferenceKey(PreferenceKey preferenceKey) {
        Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
        CommonPreferencesRepository preferencesRepository = this.commonPreferences;
        preferencesRepository.getClass();
        PreferenceStore preferences = preferencesRepository.getStore();
        // Converts the key to the string name used in the store.
        String pref_key = android.support.v4.media.session.f_2.s(preferenceKey);
        preferences.getClass();
        return PreferenceStore.read(pref_key, true);
    }
}
