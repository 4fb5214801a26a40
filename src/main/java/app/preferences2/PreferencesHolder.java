/*
 * Carries one CommonPreferencesRepository for other code to read from its public final field; a
 * null constructor argument throws immediately.
 */
package app.preferences2;

import preferences.CommonPreferencesRepository;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesHolder {
    public final CommonPreferencesRepository commonPreferences;

    public PreferencesHolder(CommonPreferencesRepository commonPreferencesRepository) {
        Intrinsics.checkNotNullParameter(commonPreferencesRepository, "commonPreferencesRepository");
        this.commonPreferences = commonPreferencesRepository;
    }
}
