/*
 * Sends or withdraws the device's push registration for one visitor and records the outcome.
 * Construct it with the visitor id, the screen name, the device parameters and the direction, then
 * call run. The request is synchronous inside run, and nothing here moves it off the calling
 * thread, so callers run it on a worker thread, as unregisterVisitor does on Dispatchers.IO.
 */
package common;

import android.content.SharedPreferences;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Map;

import app.network.ConnectionFactory;
import config.AppConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registers the device for push notifications with the chat server, or removes it: the visitor's
 * device details (os, registration_id, installation_id, ...) are sent as JSON for the visitor of
 * the screen name. A success is kept in the "pushstatus" preference (true while registered), which
 * the SDK drops when the push token changes (the request goes through ConnectionFactory). The
 * callback, when given, hears whether the server took the request.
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
        // Stays false when either id is missing, so the callback then hears false without any
        // request being made.
        boolean success = false;
        // Nothing is sent before the visitor and the portal are known.
        if (visitorId != null && screenName != null) {
            String url = AppConfig.buildUrl("visitor/v2/%1$s/visitors/%2$s/push", screenName, visitorId);
            // Registering is a POST with params as a JSON tree; removing is a DELETE with no body,
            // so params are ignored then. Example: visitor v1 on screen s goes to
            // visitor/v2/s/visitors/v1/push.
            success = ConnectionFactory.request(register ? "POST" : "DELETE", url, register ? AppConfig.gson.toJsonTree(params) : null, null).isSuccess();
            LiveChatUtil.log("Push registration | register: " + register + " | sent: " + success);
            SharedPreferences preferences = AppConfig.getPreferences();
            // Only a success writes the flag, and it stores the direction: true after registering,
            // false after removing. A failed request leaves the old value.
            if (success && preferences != null) {
                preferences.edit().putBoolean("pushstatus", register).apply();
            }
        }
        // Called whether or not a request was attempted.
        if (callback != null) {
            callback.invoke(success);
        }
    }
}
