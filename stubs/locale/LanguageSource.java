// Stand-in for OneSignal (not served): the language the SDK reports for the user; the project's
// app.language.LanguageStore implements it.
package locale;

public interface LanguageSource {
    String getLanguage();

    void setLanguage(String value);
}
