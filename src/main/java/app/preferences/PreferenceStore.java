package app.preferences;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.v4.media.session.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.embed.ChatHelper;
import app.mode.CommunicationMode;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;
import config.AppConfig;
import departments.DepartmentInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.Lazy;
import app.preferences.PreferenceKey;
import storage.Preferences;
import kotlin.LazyKt;

/**
 * Holds the lazily obtained preferences and writes typed values to a SharedPreferences editor.
 */
public final class PreferenceStore {
    public static final Object lock = new Object();
    public static PreferenceStore instance;

    /*
     * Lazily created shared Preferences instance.
     */
    public final Lazy store;

    /**
     * The Preferences singleton is obtained on first getValue, not here.
     */
    public PreferenceStore(Application application) {
        this.store = LazyKt.lazy(new SingletonProvider(application, 0));
    }

    public final Preferences getPreferences() {
        return (Preferences)this.store.getValue();
    }

    /**
     * Writes obj under the key's string form; only Boolean, Integer, Long, String, Float and Set
     * are written, and any other type or null changes nothing.
     */
    public static final void putPreference(SharedPreferences.Editor editor, PreferenceKey preferenceKey, Object obj) {
        if (obj instanceof Boolean) {
            editor.putBoolean(f_2.s(preferenceKey), (boolean)(Boolean)obj);
            return;
        }
        if (obj instanceof Integer) {
            editor.putInt(f_2.s(preferenceKey), (int)(Integer)obj);
            return;
        }
        if (obj instanceof Long) {
            editor.putLong(f_2.s(preferenceKey), (long)(Long)obj);
            return;
        }
        if (obj instanceof String) {
            editor.putString(f_2.s(preferenceKey), (String)obj);
            return;
        }
        if (obj instanceof Float) {
            editor.putFloat(f_2.s(preferenceKey), (float)(Float)obj);
            return;
        }
        if (obj instanceof Set) {
            // The set is handed to putStringSet, so its elements must be Strings.
            editor.putStringSet(f_2.s(preferenceKey), (Set)(obj instanceof Set ? obj : null));
        }
    }

    /** Whether the SDK is enabled: false once the portal refused the app. */
    public static final boolean isEnabled() {
        return LiveChatUtil.isEnabled();
    }

    /**
     * The visitor's id: the anonymous id the visitor was registered under (the sender of the
     * visitor's own messages); null before registration.
     */
    public static final String getVisitorId() {
        return LiveChatUtil.getAnnonID();
    }

    /** The realtime session id last stored from the server's handshake ("sid"), or null. */
    public static final String getSessionId() {
        SharedPreferences preferences = AppConfig.getPreferences();
        return preferences == null ? null : preferences.getString("sid", null);
    }

    /**
     * The portal's departments as last stored from the server; they are the departments visitors
     * chat with, so each is reached by chat.
     */
    public static final List<DepartmentInfo> getDepartments() {
        List<DepartmentInfo> departments = new ArrayList<>();
        for (Channel.Department department : ChatHelper.getDepartments()) {
            departments.add(new DepartmentInfo(department.getId(), department.getName(), null, null,
                    department.isOnline(), 0L, 0L, CommunicationMode.CHAT));
        }
        return departments;
    }

    /**
     * The portal's settings for the chat screen as last stored from the server ("config", a JSON
     * object holding e.g. "message_actions"), or null when none is stored or it is not an object.
     */
    public static final JsonObject getConfig() {
        SharedPreferences preferences = AppConfig.getPreferences();
        String json = preferences == null ? null : preferences.getString("config", null);
        if (json == null) {
            return null;
        }
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether read receipts are on for the visitor ("read_enabled"); on unless the portal turned them off. */
    public static final boolean isReadEnabled() {
        SharedPreferences preferences = AppConfig.getPreferences();
        return preferences == null || preferences.getBoolean("read_enabled", true);
    }
}
