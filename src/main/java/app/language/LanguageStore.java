package app.language;

import com.onesignal.user.internal.properties.PropertiesModel;
import com.onesignal.user.internal.properties.PropertiesModelStore;

import locale.LanguageSource;

import kotlin.jvm.internal.Intrinsics;

/// Reads and writes the "language" property of the model held by the `PropertiesModelStore`.
/// If no language has been set, falls back to the `DeviceLanguageProvider`.
public final class LanguageStore implements LanguageSource {

    private final PropertiesModelStore propertiesModelStore;
    private DeviceLanguageProvider deviceLanguageProvider;

    public LanguageStore(final PropertiesModelStore _propertiesModelStore) {
        // Rejects a null store up front rather than failing later on the first read.
        Intrinsics.checkNotNullParameter(_propertiesModelStore, "_propertiesModelStore");

        propertiesModelStore = _propertiesModelStore;
        deviceLanguageProvider = new DeviceLanguageProvider();
    }

    @Override
    public String getLanguage() {
        String language = ((PropertiesModel) propertiesModelStore.getModel()).getLanguage();
        // A null language means none was set, so the device language stands in; an empty string is
        // returned as stored.
        return (language == null) ? deviceLanguageProvider.getLanguage() : language;
    }

    @Override
    public void setLanguage(String value) {
        // Null is rejected, so the property can only be set to a real value, never cleared back to
        // the device fallback.
        Intrinsics.checkNotNullParameter(value, "value");
        ((PropertiesModel) propertiesModelStore.getModel()).setLanguage(value);
    }
}
