/*
 * Wraps a CommonPreferencesRepository, exposed as a public final field; construction fails at
 * once, via Intrinsics.checkNotNullParameter, when the argument is null.
 */
package app.preferences2;

import preferences.CommonPreferencesRepository;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesProvider {
    public final CommonPreferencesRepository commonPreferences;

    public PreferencesProvider(CommonPreferencesRepository commonPreferencesRepository) {
        Intrinsics.checkNotNullParameter(commonPreferencesRepository, "commonPreferencesRepository");
        this.commonPreferences = commonPreferencesRepository;
    }
}
