// Stand-in for OneSignal (not served): the user's properties model; only its language is read and
// written (by the project's app.language.LanguageStore).
package com.onesignal.user.internal.properties;

public class PropertiesModel {
    private String language;

    /** The language set for the user, or null when none was set. */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }
}
