package com.belvovia.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.connection.ConnectionManager;
import app.connection.ConnectionStatus;
import app.livechat.ChatStoreProvider;
import backend.ChatBackendServer;
import com.belvovia.app.MainActivity;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import config.AppConfig;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import messaging.EngineMessenger;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts the app for a test as the start driver does (online device, the SDK's providers, the
 * backend stand-in, the Flutter host) and plays the Dart side: calls on the plugin's channels,
 * and the calls the plugin makes to the Dart side.
 */
final class PluginHarness implements AutoCloseable {

    final Application application = RuntimeEnvironment.getApplication();
    final ChatBackendServer server;
    final MainActivity host;
    final EngineMessenger dart;
    /** How long a call or a condition is waited for. */
    long timeoutMillis = 5000;
    /** Calls the platform side made to the Dart side on the plugin's channel. */
    final List<MethodCall> dartCalls = new ArrayList<>();

    PluginHarness() throws Exception {
        this(false);
    }

    /**
     * With secureSocket the stand-in's realtime socket is served over TLS (the SDK opens it as
     * wss), with a certificate for 127.0.0.1 made for the test and trusted by the SDK's side.
     */
    PluginHarness(boolean secureSocket) throws Exception {
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Robolectric.setupContentProvider(MobilistenInitProvider.class, "com.belvovia.app.livechat.init");
        Robolectric.setupContentProvider(ChatStoreProvider.class, "com.belvovia.app.livechat.store");
        // Each test is a fresh start of the app: the realtime connection of an earlier test in this
        // process (its session and state are static) is dropped.
        ConnectionManager.session = null;
        ConnectionManager.state = ConnectionStatus.DISCONNECTED;
        server = secureSocket ? ChatBackendServer.start(0, 0, ChatBackendServer.DEFAULT_DATA_FILE,
                ChatBackendServer.socketSsl(testCertificate(), "changeit")) : ChatBackendServer.start();
        AppConfig.getPreferences().edit().putString(AppConfig.SERVER_URL_KEY, server.baseUrl()).commit();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = host.getFlutterEngine().getDartMessenger();
        new MethodChannel(dart, "belvovia_chat").setMethodCallHandler((call, result) -> {
            dartCalls.add(call);
            result.success(null);
        });
    }

    private static Path testCertificate() throws Exception {
        Path keys = Files.createTempDirectory("socket-tls").resolve("socket.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "socket", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keys.toString(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        System.setProperty("javax.net.ssl.trustStore", keys.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return keys;
    }

    /** Inits the SDK with the stand-in's keys and registers the visitor. */
    PluginHarness started() throws InterruptedException {
        call("belvovia_chat", "init", map("app_key", "localappkey", "access_key", "localaccesskey"));
        call("belvovia_chat", "registerVisitor", map("unique_id", "visitor-1"));
        return this;
    }

    /** The reply to the call: its value, "error code: message" or null when none came in 5 s. */
    Object call(String channel, String method, Object arguments) throws InterruptedException {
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
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** Sends a call that answers nothing (the notification channel's), and runs the main looper a while. */
    void send(String channel, String method, Object arguments) throws InterruptedException {
        new MethodChannel(dart, channel).invokeMethod(method, arguments, null);
        await(() -> false);
    }

    /** Runs the main looper until the condition holds, 5 s at most; whether it held. */
    boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < (timeoutMillis / 10) && !condition.getAsBoolean(); i++) {
            idle();
        }
        idle();
        return condition.getAsBoolean();
    }

    /** Runs what the main looper has due, lets 10 ms pass, and brings up the activities started meanwhile. */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public void close() {
        server.stop();
    }
}
