package com.belvovia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.livechat.ChatStoreProvider;
import backend.ChatBackendServer;
import com.belvovia.app.MainActivity;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import config.AppConfig;
import io.flutter.plugin.common.MethodChannel;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import messaging.EngineMessenger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The plugin as the app starts it: init, then the departments that the SDK fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {

    @Test
    public void initFetchesTheAppAndItsDepartmentsFromTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Robolectric.setupContentProvider(MobilistenInitProvider.class, "com.belvovia.app.livechat.init");
        Robolectric.setupContentProvider(ChatStoreProvider.class, "com.belvovia.app.livechat.store");
        ChatBackendServer server = ChatBackendServer.start();
        try {
            AppConfig.getPreferences().edit().putString(AppConfig.SERVER_URL_KEY, server.baseUrl()).commit();
            MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            EngineMessenger dart = host.getFlutterEngine().getDartMessenger();

            Map<String, Object> keys = new HashMap<>();
            keys.put("app_key", "localappkey");
            keys.put("access_key", "localaccesskey");
            assertEquals("InitSuccess", call(dart, "init", keys));
            List<?> departments = (List<?>) call(dart, "getDepartments", null);
            assertEquals(2, departments.size());
            assertEquals("Support", ((Map<?, ?>) departments.get(0)).get("name"));
            assertTrue((Boolean) ((Map<?, ?>) departments.get(0)).get("available"));
        } finally {
            server.stop();
        }
    }

    private static Object call(EngineMessenger dart, String method, Object arguments) throws InterruptedException {
        Object[] reply = new Object[1];
        new MethodChannel(dart, "belvovia_chat").invokeMethod(method, arguments, new MethodChannel.Result() {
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
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return reply[0];
    }
}
