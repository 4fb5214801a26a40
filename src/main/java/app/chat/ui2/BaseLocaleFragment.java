/*
 * Abstract fragment base that re-applies the chat language to its own resources on create, on
 * every hidden change and one second after resume, then refreshes the options menu when the
 * subclass reports it shows one. applyLocale picks the configured language, or the system's first
 * locale when none is set, and pushes it through a fresh Configuration. Subclasses must answer
 * shouldShowMenu and may override the two menu callbacks, which do nothing by default.
 */
package app.chat.ui2;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.MenuItem;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Locale;

public abstract class BaseLocaleFragment extends androidx.fragment.app.Fragment {
    @Override
    public final void onHiddenChanged(boolean hidden) {
        applyLocale();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ZohoLiveChat.getApplicationManager() != null && ZohoLiveChat.getApplicationManager().getHandler() != null) {
            // The re-apply runs 1000 ms later on the app manager's handler; if the manager or its
            // handler is null, resuming re-applies nothing.
            ZohoLiveChat.getApplicationManager().getHandler().postDelayed(() -> {
                applyLocale();
                if (shouldShowMenu()) this.requireActivity().invalidateOptionsMenu();
            }, 1000);
        }
    }

    public abstract boolean shouldShowMenu();

    public void onMenuItemSelected(MenuItem menuItem) {};

    public void onMenuItemLongSelected(MenuItem menuItem) {};

    @Override
    public void onCreate(Bundle bundle) {
        // The locale is set before super.onCreate, so the fragment's creation already sees the
        // chosen language.
        applyLocale();
        super.onCreate(bundle);
    }

    @SuppressWarnings("deprecation")
    public final void applyLocale() {
        try {
            String language = LiveChatUtil.getLanguageOrNull();
            Locale locale;
            Configuration configuration = new Configuration();

            // Examples: "zh_TW" or "zh_tw" maps to zh/TW, "id" maps to "in", and any other string
            // such as "fr" is used whole as the language code.
            if (language == null || language.trim().isEmpty()) {
                LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
                locale = localeList.isEmpty() ? Resources.getSystem().getConfiguration().locale : localeList.get(0);
            } else {
                // Android uses the legacy "in" code for Indonesian
                locale = (language.equalsIgnoreCase("zh_TW") || language.equalsIgnoreCase("zh_tw")) ? new Locale("zh", "TW") : (language.equalsIgnoreCase("id") ? new Locale("in") : new Locale(language));
                // Only an explicit language changes the process default locale; the system
                // fallback leaves it untouched.
                Locale.setDefault(locale);
            }
            configuration.locale = locale;
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception e) {
            // Any failure is only logged, so the resources keep their previous configuration.
            LiveChatUtil.log(e);
        }
    }
}
