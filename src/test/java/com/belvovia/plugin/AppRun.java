package com.belvovia.plugin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.livechat.ChatStoreProvider;
import backend.ChatBackendServer;
import com.belvovia.app.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import config.AppConfig;
import io.flutter.plugin.common.MethodChannel;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import messaging.EngineMessenger;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The app started as Android and the start driver start it, for the screen tests: online, the
 * SDK's providers, the backend stand-in with a data file, the Flutter host, and init done.
 */
final class AppRun implements AutoCloseable {
    final Application application = RuntimeEnvironment.getApplication();
    final ChatBackendServer server;
    final EngineMessenger dart;
    final MainActivity host;

    AppRun(String dataFile) throws Exception {
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Robolectric.setupContentProvider(MobilistenInitProvider.class, "com.belvovia.app.livechat.init");
        Robolectric.setupContentProvider(ChatStoreProvider.class, "com.belvovia.app.livechat.store");
        server = ChatBackendServer.start(0, 0, Paths.get(dataFile), null);
        AppConfig.getPreferences().edit().putString(AppConfig.SERVER_URL_KEY, server.baseUrl()).commit();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = host.getFlutterEngine().getDartMessenger();
        Map<String, Object> keys = new HashMap<>();
        keys.put("app_key", "localappkey");
        keys.put("access_key", "localaccesskey");
        call("belvovia_chat", "init", keys, 5000);
    }

    /** Sends a call as the Dart side does; its reply, or null when none came within the wait. */
    Object call(String channel, String method, Object arguments, long waitMillis) {
        Object[] reply = new Object[1];
        new MethodChannel(dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = "error " + code + ": " + message;
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        for (long waited = 0; waited < waitMillis && reply[0] == null; waited += 10) {
            idle(10);
        }
        idle(10);
        return reply[0];
    }

    /** Brings up the activity the app started last, which must be of the type. */
    <T extends Activity> T next(Class<T> type) {
        Intent intent = null;
        for (int waited = 0; waited < 3000 && intent == null; waited += 10) {
            idle(10);
            intent = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull("no activity was started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The "data" of the server's answer to a GET of the visitor path (after /visitor/v2/localapp/). */
    JsonElement get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "/visitor/v2/localapp/" + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** Lets the main looper and the app's other threads work for the time. */
    static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void close() {
        server.stop();
    }
}
