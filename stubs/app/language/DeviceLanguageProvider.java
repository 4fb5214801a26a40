// Stand-in for OneSignal (not served): the device's language as the SDK reports it, the default
// locale's language with the old ISO codes mapped to the current ones and Chinese with its region.
package app.language;

import java.util.Locale;

public final class DeviceLanguageProvider {
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        switch (language) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            case "zh":
                return language + "-" + locale.getCountry();
            default:
                return language;
        }
    }
}
