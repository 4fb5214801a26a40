/*
 * Reads one preference from the Preferences owned by a PreferenceStore and returns the result of
 * Preferences.read as a SalesIQResult, using the key string that f_2.s returns for the
 * PreferenceKey and true as the second argument.
 */
package app.preferences2;

import app.preferences.PreferenceStore;
import storage.Preferences;

import app.preferences.PreferenceKey;

import kotlin.jvm.internal.Intrinsics;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;

public final class PreferencesRepository {
    public final PreferenceStore commonPreferences;

    public PreferencesRepository(PreferenceStore commonPreferencesRepository) {
        Intrinsics.checkNotNullParameter(commonPreferencesRepository, "commonPreferencesRepository");
        this.commonPreferences = commonPreferencesRepository;
    }

    public final SalesIQResult readPreferenceKey(PreferenceKey preferenceKey) {
        Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
        PreferenceStore preferencesRepository = this.commonPreferences;
        // These getClass() calls only dereference, so a null store or null Preferences fails here
        // even though read is static.
        preferencesRepository.getClass();
        Preferences preferences = preferencesRepository.getPreferences();
        String pref_key = android.support.v4.media.session.f_2.s(preferenceKey);
        preferences.getClass();
        return Preferences.read(pref_key, true);
    }
}
