/*
 * Static helpers serve the SDK's preferences, network state, server URL and display size, and a
 * lazily made object holds its typefaces. Preferences, network checks and the server URL all reach
 * the application through the init provider's static field. Until that field is set, each of them
 * gives null, false or an empty string. Every alias method forwards to one real method, so all of
 * a group's names always agree. For example, the typeface getters all return the single
 * getInstance object, and the online checks all run isNetworkAvailable.
 */
package config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.google.gson.Gson;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import dimens.DimenUtils;

/**
 * The SDK's device-wide settings: its preferences, the network state, the display's size, the
 * typefaces its screens write in, and the shared Gson. The application comes from the SDK's init
 * provider; before the provider has run there are no preferences and no network.
 */
public final class AppConfig {

    /** The name of the SDK's own preferences file. */
    private static final String PREFERENCES_NAME = "chat_sdk_preferences";

    /**
     * The preference (in the SDK's preferences) that names the chat server's REST base URL,
     * scheme and host[:port] without a trailing "/"; the host app sets it before init.
     */
    public static final String SERVER_URL_KEY = "server_url";

    /** The shared Gson of the SDK (callers name it gson, DEFAULT and serializer). */
    public static final Gson gson = new Gson();
    /**
     * Both aliases refer to the same Gson object as gson; no second instance is made.
     */
    public static final Gson DEFAULT = gson;
    public static final Gson serializer = gson;

    /** The shared typefaces; null until first asked for. */
    public static AppConfig instance;

    /** Whether the app is in the foreground; cleared when its last activity stops. */
    public static boolean appInForeground;

    /** Whether a chat screen is showing; set by the chat screen. */
    public static boolean isChatVisible;

    /**
     * This is the single ActiveChat, and setFlag writes its chat id. Its visibility is not stored
     * in the object: it is read from the static isChatVisible.
     */
    private static final ActiveChat activeChat = new ActiveChat();

    /** The open chat screen's state (the same object as {@link #getActiveChat()}). */
    public static final ActiveChat config = activeChat;

    // The typefaces. Text, inputs and bodies are written in the regular face; titles, buttons and
    // labels that stand out in the medium one.
    public final Typeface regular;
    public final Typeface medium;
    /**
     * Bold is the sans-serif family with the BOLD style; none of the alias fields below refers to
     * it.
     */
    public final Typeface bold;
    public final Typeface regularTypeface;
    public final Typeface mediumTypeface;
    public final Typeface typeface;
    public final Typeface bodyTypeface;
    public final Typeface textTypeface;
    public final Typeface inputTypeface;
    public final Typeface primaryTypeface;
    public final Typeface titleTypeface;
    public final Typeface secondaryTypeface;
    public final Typeface buttonTypeface;

    /**
     * The constructor is private, so the only instance comes from getInstance. Each family is
     * created once here and then shared by reference through the alias fields.
     */
    private AppConfig() {
        regular = Typeface.create("sans-serif", Typeface.NORMAL);
        medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        bold = Typeface.create("sans-serif", Typeface.BOLD);
        regularTypeface = regular;
        typeface = regular;
        bodyTypeface = regular;
        textTypeface = regular;
        inputTypeface = regular;
        primaryTypeface = regular;
        mediumTypeface = medium;
        titleTypeface = medium;
        secondaryTypeface = medium;
        buttonTypeface = medium;
    }

    /** The id of the chat whose screen is open; null when none is. */
    public static final class ActiveChat {
        /**
         * The id is written through setFlag and stays null until something writes it.
         */
        public String chatId;

        /** Whether a chat screen is showing ({@link AppConfig#isChatVisible}). */
        public boolean getEnabled() {
            // This reads the outer static flag, so both setFlag and direct writes to isChatVisible
            // are seen here.
            return isChatVisible;
        }

        /** The id of the chat the open screen shows. */
        public String getId() {
            return chatId;
        }
    }

    // The shared typefaces (callers use several names for them).

    public static synchronized AppConfig getInstance() {
        // The method is synchronized, so two threads that ask first cannot each build an instance.
        // Every later call returns the same object.
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static AppConfig instance() {
        return getInstance();
    }

    /**
     * Whether messages may be reported read: only while the app is in the foreground, a chat
     * screen shows them and read receipts are on.
     */
    public boolean getMarkReadEnabled() {
        // The checks short-circuit: the read-receipt preference is consulted only when both static
        // flags are already true.
        return appInForeground && isChatVisible && app.preferences.PreferenceStore.isReadEnabled();
    }

    /** The visitor's id ({@link app.preferences.PreferenceStore#getVisitorId()}). */
    public static String getVisitorId() {
        return app.preferences.PreferenceStore.getVisitorId();
    }

    /**
     * These getters all return the getInstance object, so a typeface read through any of them is
     * the same Typeface.
     */
    public static AppConfig getFonts() {
        return getInstance();
    }

    public static AppConfig getTypefaces() {
        return getInstance();
    }

    public static AppConfig getConfig() {
        return getInstance();
    }

    public static AppConfig getThemeConfig() {
        return getInstance();
    }

    public static AppConfig getSettings() {
        return getInstance();
    }

    public static AppConfig getFontConfig() {
        return getInstance();
    }

    // Preferences.

    /** The SDK's preferences; null while the application is not yet known. */
    public static SharedPreferences getPreferences() {
        // The init provider's static application is the only context used. Until it is set, every
        // caller gets null and must check for it.
        Application application = MobilistenInitProvider.L;
        if (application == null) {
            return null;
        }
        // MODE_PRIVATE keeps the file to this app, and the platform returns the same
        // SharedPreferences object for the same name on every call.
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The SDK's default preferences (the same file as getPreferences); null before the application is known. */
    public static SharedPreferences defaultPreferences() {
        // Both methods open the same file, so a value written through either one is read by the
        // other.
        return getPreferences();
    }

    /**
     * Called by initSdk once the new application manager is installed. What it stores is shown by
     * no caller and no neighbouring file (its one caller passes nothing and nothing reads a value
     * it could have written), so it stores nothing yet.
     */
    public static void saveAppControl() {
    }

    /**
     * Saves where the launcher came to rest after a drag: its top in pixels, whether it sits on
     * the end side, and whether it sits in the bottom half (the flag the drag listener reads back).
     */
    public static void setLauncherPosition(float y, boolean isEndSide, MobilistenToggleFAB.VerticalSide verticalSide) {
        // When there are no preferences yet, the position is dropped without notice.
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // apply updates memory at once and writes to disk later. For example, a drag that ends
            // at y 640 on the end side in the lower half stores 640.0, true and true. Any vertical
            // side other than Bottom, null included, stores false.
            preferences.edit().putFloat("launcher_y", y).putBoolean("is_launcher_in_end_side", isEndSide)
                    .putBoolean("is_launcher_in_bottom_side", verticalSide == MobilistenToggleFAB.VerticalSide.Bottom).apply();
        }
    }

    /** Forgets the saved launcher top, so a position saved in landscape starts from none. */
    public static void resetLandscapeState() {
        // Only launcher_y is removed, so a later read still finds the two side flags but no top.
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().remove("launcher_y").apply();
        }
    }

    /** The chat whose screen is open. */
    public static ActiveChat getActiveChat() {
        return activeChat;
    }

    /**
     * Points the open chat screen's state at the given chat id (a chat that got its server id
     * while its screen was open) and marks the screen as showing or not.
     */
    public static void setFlag(String chatId, boolean visible) {
        // The id is written first and then the visibility flag, which ActiveChat.getEnabled also
        // reads.
        activeChat.chatId = chatId;
        isChatVisible = visible;
    }

    // Network. Every check the SDK makes before a request is whether the device is online.

    /** Whether the device has a network connection that reaches the internet. */
    public static boolean isNetworkAvailable() {
        // With no application yet the device counts as offline, so requests made before init are
        // refused.
        Application application = MobilistenInitProvider.L;
        if (application == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetwork arrived in API 23; older releases take the NetworkInfo path below.
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // Only NET_CAPABILITY_INTERNET is checked, so any network that declares internet
            // access counts as online.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Each of these names forwards to the one check, so they always agree.
     */
    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean isSendAllowed() {
        return isNetworkAvailable();
    }

    public static boolean isSyncAllowed() {
        return isNetworkAvailable();
    }

    public static boolean isChatAllowed() {
        return isNetworkAvailable();
    }

    public static boolean canSubmit() {
        return isNetworkAvailable();
    }

    // The chat server.

    /**
     * The REST base URL from the SERVER_URL_KEY preference, without a trailing "/"; empty while it
     * is not set (or the preferences are not there yet), so that requests fail rather than go to a
     * server nobody named.
     */
    public static String getServerUrl() {
        // Missing preferences and a missing key both give an empty base URL.
        SharedPreferences preferences = getPreferences();
        String url = preferences != null ? preferences.getString(SERVER_URL_KEY, "") : "";
        // The loop strips every trailing slash, not just one: "host/api//" becomes "host/api".
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * A REST URL: the server's base URL, "/", and the path format filled in with the arguments
     * (e.g. "visitor/v2/%1$s/conversations/%2$s/close" with the screen name and a conversation id).
     */
    public static String buildUrl(String format, Object... args) {
        // Locale.ROOT keeps the formatting independent of the device language. For example, base
        // "host" with the format "visitor/v2/%1$s/conversations/%2$s" and the arguments "shop" and
        // "42" gives "host/visitor/v2/shop/conversations/42". With no base URL, the result starts
        // with "/".
        return getServerUrl() + "/" + String.format(java.util.Locale.ROOT, format, args);
    }

    // The device.

    /**
     * The client name sent in the realtime connection's X-Pex-Agent header: the platform, its
     * release and the device. Its callers pass false; the flag selects no other form here.
     */
    public static String getPexAgent(boolean flag) {
        // With release R, maker M and model X1, the header value is "Android/R (M X1)".
        return "Android/" + Build.VERSION.RELEASE + " (" + getDeviceInfo() + ")";
    }

    /** The device's maker and model, as sent when it registers for push messages. */
    public static String getDeviceInfo() {
        // The value is built from static Build fields, so it stays the same for the life of the
        // process.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    // The display, in pixels.

    public static int dpToPx(float dp) {
        // dp and toPixels return the same int from DimenUtils.dpToPx, while toPx returns
        // DimenUtils's float form.
        return DimenUtils.dpToPx(dp);
    }

    public static int dp(float dp) {
        return DimenUtils.dpToPx(dp);
    }

    public static int toPixels(float dp) {
        return DimenUtils.dpToPx(dp);
    }

    public static float toPx(float dp) {
        return DimenUtils.dpToPxFloat(dp);
    }

    public static int getScreenWidth() {
        // The system resources need no context, so this works even before the application is
        // known.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static Point getDisplaySize() {
        // A new Point is made on each call, so changing one does not affect later results.
        return new Point(getScreenWidth(), getScreenHeight());
    }

    /** The height of the system's navigation bar; 0 where the system has none. */
    public static int getNavigationBarHeight() {
        // The dimension is looked up by name in the platform's "android" package at run time,
        // because it is not a public resource.
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and that case gives a height of 0.
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
