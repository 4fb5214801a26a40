/*
 * Every toast request ends in show(duration, message). That method returns when
 * MobilistenInitProvider.L is null or there is no text; otherwise it posts the toast to the main
 * looper, so any thread may call it. The status-bar variant sets views directly instead. The other
 * static methods read values from AppConfig's preferences, the application or the device locale,
 * and return null when these are absent.
 */
package app.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import app.preferences.PreferenceKey;
import com.zoho.salesiqembed.Tab;
import config.AppConfig;

/**
 * The SDK's short messages to the user, shown as toasts on the main thread from any thread; and
 * the app's own values that go with the SDK's requests (its keys and package name, the layout
 * direction).
 */
public final class ToastUtil {

    /**
     * The handler is made on the main looper, so posted toasts always run on the main thread,
     * which Toast needs even when the call comes from a worker thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    /** Shows the string resource as a short toast. */
    public static void show(int messageRes) {
        // The string resource is resolved here, on the calling thread; only the toast itself is
        // posted.
        Application application = MobilistenInitProvider.L;
        if (application == null) {
            return;
        }
        show(Toast.LENGTH_SHORT, application.getString(messageRes));
    }

    /** Shows the text as a toast for duration (Toast.LENGTH_SHORT or LENGTH_LONG); no text, no toast. */
    public static void show(int duration, String message) {
        Application application = MobilistenInitProvider.L;
        if (application == null || message == null || message.isEmpty()) {
            return;
        }
        // The duration and text are captured now; the toast is made when the main thread reaches
        // it.
        mainHandler.post(() -> Toast.makeText(application, message, duration).show());
    }

    /** Shows the string resource in a screen's own status bar instead of a toast. */
    public static void show(View container, TextView messageView, int messageRes) {
        // This touches views directly, so it must be called on the main thread; nothing is posted.
        messageView.setText(messageRes);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The showToast, showMessage and showErrorToast forms all end in show. They use LENGTH_SHORT
     * unless a duration is given and differ only in name.
     */
    public static void showToast(int messageRes) {
        show(messageRes);
    }

    public static void showToast(String message) {
        show(Toast.LENGTH_SHORT, message);
    }

    public static void showToast(int duration, String message) {
        show(duration, message);
    }

    public static void showMessage(String message) {
        show(Toast.LENGTH_SHORT, message);
    }

    public static void showErrorToast(String message) {
        show(Toast.LENGTH_SHORT, message);
    }

    /**
     * Shows the queue of a stored chat from a queue payload (module chat_queue or queue_type chat):
     * its position and average response time are stored on the chat's row (app.conversations.UpdateQueueInfo),
     * so the chat screen shows the queue when it refreshes. An unknown chat is left alone.
     */
    public static void showQueue(Map<?, ?> data, String chatId) {
        // data must not be null, because both values are read from it before the update is built.
        new app.conversations.UpdateQueueInfo(LiveChatUtil.getLong(data.get("current_position")), LiveChatUtil.getLong(data.get("average_response_time")),
                com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource.Companion.getInstance$mobilisten_release(), chatId, null).invoke(null, null);
    }

    /** The app key the SDK was initialised with; null before. */
    public static String getAppKey() {
        return storedString(PreferenceKey.AppKey);
    }

    /** The access key the SDK was initialised with; null before. */
    public static String getAccessKey() {
        return storedString(PreferenceKey.AccessKey);
    }

    /**
     * Whether the SDK has not been initialised yet: initialisation stores the app and access keys
     * (AppContextHolder.start), so until both are stored the SDK's calls answer "not initialized".
     */
    public static boolean isNotInitialized() {
        // Example: a stored app key with no access key still counts as not initialised.
        return getAppKey() == null || getAccessKey() == null;
    }

    /** The app's package name, which the realtime connection sends as its bundle id. */
    public static String getBundleId() {
        Application application = MobilistenInitProvider.L;
        // Returns null while MobilistenInitProvider.L is null.
        return application != null ? application.getPackageName() : null;
    }

    /**
     * The realtime server's host (host[:port]) that the connect request names: the SDK's
     * "wms_server_url" setting, the host ConnectionManager.getServerUrl() opens; null before it is
     * known.
     */
    public static String getPexHost() {
        SharedPreferences preferences = AppConfig.getPreferences();
        // Returns null both when the preferences are not available and when the setting was never
        // stored.
        return preferences != null ? preferences.getString("wms_server_url", null) : null;
    }

    /** Whether the device's language is written right to left. */
    public static boolean isRtl() {
        // The default locale is read on each call, so a locale change shows on the next call.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The home screen's tabs that are on, in the pager's order: the conversations, then the
     * articles. With one of them only, the screen shows it alone at index 0.
     */
    public static ArrayList<Tab> getTabs() {
        // Examples: with both on the list is [Conversations, KnowledgeBase]; with only articles it
        // is [KnowledgeBase]; with neither it is an empty list, never null.
        ArrayList<Tab> tabs = new ArrayList<>();
        if (LiveChatUtil.isConversationEnabled()) {
            tabs.add(Tab.Conversations);
        }
        if (LiveChatUtil.isArticlesEnabled()) {
            tabs.add(Tab.KnowledgeBase);
        }
        return tabs;
    }

    private static String storedString(PreferenceKey key) {
        SharedPreferences preferences = AppConfig.getPreferences();
        // A missing preferences object reads as not stored, so getAppKey and getAccessKey give
        // null and isNotInitialized gives true.
        return preferences != null ? preferences.getString(android.support.v4.media.session.f_2.s(key), null) : null;
    }
}
