package app.preferences2;

import preferences.CommonPreferencesRepository;

import runtime.Assertions;

public final class PreferencesAccessor {
    public final CommonPreferencesRepository commonPreferences;

    /**
     * Fails fast on a null repository; the class only keeps the reference.
     */
    public PreferencesAccessor(CommonPreferencesRepository commonPreferencesRepository) {
        Assertions.checkParameter(commonPreferencesRepository, "commonPreferencesRepository");
        this.commonPreferences = commonPreferencesRepository;
    }
}
