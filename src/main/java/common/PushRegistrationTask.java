package common;

import android.content.SharedPreferences;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import config.AppConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registers the device for push notifications with the chat server, or removes it: the visitor's
 * device details (os, registration_id, installation_id, ...) are sent as JSON for the visitor of
 * the screen name. A success is kept in the "pushstatus" preference (true while registered), which
 * the SDK drops when the push token changes. The callback, when given, hears whether the server
 * took the request.
 */
public final class PushRegistrationTask implements Runnable {
    private final String visitorId;
    private final String screenName;
    private final Map<String, ?> params;
    private final boolean register;
    private final Function1<? super Boolean, Unit> callback;

    public PushRegistrationTask(String visitorId, String screenName, Map<String, ?> params, boolean register, Function1<? super Boolean, Unit> callback) {
        this.visitorId = visitorId;
        this.screenName = screenName;
        this.params = params;
        this.register = register;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = false;
        // Nothing is sent before the visitor and the portal are known.
        if (visitorId != null && screenName != null) {
            HttpURLConnection conn = null;
            try {
                String url = AppConfig.buildUrl("visitor/v2/%1$s/visitors/%2$s/push", screenName, visitorId);
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod(register ? "POST" : "DELETE");
                conn.setRequestProperty("X-Pex-Agent", AppConfig.getPexAgent(false));
                if (register) {
                    byte[] body = AppConfig.gson.toJson(params).getBytes(StandardCharsets.UTF_8);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                int resCode = conn.getResponseCode();
                LiveChatUtil.log("Push registration | register: " + register + " | status code: " + resCode);
                success = resCode == HttpURLConnection.HTTP_OK;
                if (success) {
                    SharedPreferences preferences = AppConfig.getPreferences();
                    if (preferences != null) {
                        preferences.edit().putBoolean("pushstatus", register).apply();
                    }
                }
            } catch (Exception e) {
                LiveChatUtil.log(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        if (callback != null) {
            callback.invoke(success);
        }
    }
}
