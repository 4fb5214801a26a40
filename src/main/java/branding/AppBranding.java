/*
 * Gives the host application's label as a fallback title through one static method; the class
 * keeps no state.
 */
package branding;

import android.app.Application;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

/** The host app's own name, shown where a row has no operator or call title of its own. */
public final class AppBranding {

    public static final AppBranding INSTANCE = new AppBranding();

    private AppBranding() {
    }

    /** The app's label; null before the SDK has its application. */
    public static String getDefaultTitle() {
        Application application = MobilistenInitProvider.L;
        if (application == null) {
            return null;
        }
        // loadLabel goes through the package manager, so the label follows the device's current
        // locale.
        CharSequence label = application.getApplicationInfo().loadLabel(application.getPackageManager());
        return label != null ? label.toString() : null;
    }
}
