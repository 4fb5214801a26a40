/*
 * Runs the app in Robolectric against a local ChatBackendServer, speaks for the Dart side on the
 * plugin's method channels, and records the calls the plugin sends back. The private constructor
 * starts the server link, marks the device online, creates the manifest's content providers,
 * resets the static realtime connection, stores the server URL and sets up the host activity. Only
 * after that may call, send, await and next be used. Waiting works by stepping the main looper in
 * 10 ms slices, which also gives background threads real time. bringUp decides whether started
 * activities are built during waits or left queued for next(type), and close only stops the
 * server.
 */
package com.belvovia.plugin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.connection.ConnectionManager;
import app.connection.ConnectionStatus;
import app.livechat.ConversationUris;
import backend.ChatBackendServer;
import com.belvovia.app.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase;
import config.AppConfig;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import messaging.EngineMessenger;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts the app for a test as the start driver does (online device, the manifest's providers, the
 * backend stand-in, the Flutter host) and plays the Dart side: calls on the plugin's channels,
 * and the calls the plugin makes to the Dart side.
 */
public final class PluginHarness implements AutoCloseable {

    /** The password of the socket's key store (certificate()). */
    public static final String KEY_STORE_PASSWORD = "changeit";

    /**
     * The Robolectric application shared by every static helper here.
     */
    public final Application application = RuntimeEnvironment.getApplication();
    /**
     * The backend the app is pointed at; get() reads its state and close() stops it.
     */
    public final ChatBackendServer server;
    /**
     * Set up before any channel is used, because its Flutter engine carries every call.
     */
    public final MainActivity host;
    /**
     * The engine's messenger, through which channels are built both for calling the plugin and for
     * answering it.
     */
    public final EngineMessenger dart;
    /** How long a call or a condition is waited for. */
    public long timeoutMillis = 5000;
    /** Calls the platform side made to the Dart side on the plugin's channel. */
    public final List<MethodCall> dartCalls = new ArrayList<>();
    /** Whether waiting brings up the activities that the app starts; else next(type) brings each up. */
    private boolean bringUp = true;

    /**
     * Without a data file bringUp stays true, no store is cleared and init is not called.
     */
    public PluginHarness() throws Exception {
        this(false);
    }

    /**
     * With secureSocket the stand-in's realtime socket is served over TLS (the SDK opens it as
     * wss), with a certificate for 127.0.0.1 made for the test and trusted by the SDK's side.
     */
    public PluginHarness(boolean secureSocket) throws Exception {
        // Either the server with a TLS socket on the default data file, or the default server;
        // both keep bringUp true.
        this(secureSocket ? ChatBackendServer.start(0, 0, ChatBackendServer.DEFAULT_DATA_FILE,
                ChatBackendServer.socketSsl(certificate(), KEY_STORE_PASSWORD)) : ChatBackendServer.start());
    }

    /**
     * The app with the stand-in serving the data file, none of an earlier test's chats and
     * messages (the SDK's stores live as long as the process), and init done; the screens that
     * the app starts are brought up by next(type).
     */
    public PluginHarness(String dataFile) throws Exception {
        // Plain (non-TLS) socket.
        this(dataFile, false);
    }

    /** The same, with the realtime socket served over TLS when secureSocket (see PluginHarness(boolean)). */
    public PluginHarness(String dataFile, boolean secureSocket) throws Exception {
        // certificate() also installs the process trust store, so the SDK side accepts the TLS
        // socket.
        this(ChatBackendServer.start(0, 0, Paths.get(dataFile), secureSocket ? ChatBackendServer.socketSsl(certificate(), KEY_STORE_PASSWORD) : null));
        // From here on, waits leave started activities queued, including during the init call
        // below.
        bringUp = false;
        // The conversations provider was created by the private constructor, so the resolver can
        // reach it here.
        application.getContentResolver().delete(ConversationUris.CONTENT_URI, null, null);
        // The messages live in the SDK's database, not behind the provider, so they are deleted
        // with SQL.
        MobilistenDatabase.getInstance(application).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM messages");
        // Any reply but "InitSuccess" fails the test here, with the reply in the exception
        // message.
        Object init = call("belvovia_chat", "init", map("app_key", "localappkey", "access_key", "localaccesskey"));
        if (!"InitSuccess".equals(init)) {
            throw new IllegalStateException("init answered " + init);
        }
    }

    /**
     * The steps run in this order: providers exist before anything reads them, and the server URL
     * is stored before the host activity is set up.
     */
    private PluginHarness(ChatBackendServer server) throws Exception {
        this.server = server;
        // The device is marked online before the providers and host start.
        online(true);
        // The manifest's content providers, higher initOrder first, as Android creates them.
        ProviderInfo[] providers = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers.clone();
        // Sorted on a copy by initOrder, descending: a provider with 100 is created before one
        // with 0.
        Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // Each test is a fresh start of the app: the realtime connection of an earlier test in this
        // process (its session and state are static) is dropped.
        ConnectionManager.session = null;
        // With the session nulled and the state DISCONNECTED, the app opens a new connection to
        // this test's server.
        ConnectionManager.state = ConnectionStatus.DISCONNECTED;
        // commit writes at once, so setup of the host below sees this test's server URL.
        AppConfig.getPreferences().edit().putString(AppConfig.SERVER_URL_KEY, server.baseUrl()).commit();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = host.getFlutterEngine().getDartMessenger();
        // Answers every call the plugin makes to Dart with success(null), after recording it in
        // dartCalls.
        new MethodChannel(dart, "belvovia_chat").setMethodCallHandler((call, result) -> {
            dartCalls.add(call);
            result.success(null);
        });
    }

    /** Gives the device's active network the internet, or takes it away. */
    public static void online(boolean online) {
        // Works on the shadow of the app's ConnectivityManager, so it changes nothing but the test
        // device.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Offline is a capabilities object without INTERNET, not a missing network.
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * A key and a certificate for 127.0.0.1 made by the JDK's keytool, in a PKCS12 file that the
     * socket serves and that this process takes as its trust store.
     */
    public static Path certificate() throws IOException, InterruptedException {
        // Each call makes a new temp folder, so runs never share a key store.
        Path folder = Files.createTempDirectory("start-tls");
        Path keyStore = folder.resolve("backend.p12");
        // keytool from the running JDK writes a 2048-bit RSA key pair whose name and IP SAN match
        // the local host, in PKCS12 form.
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStore.toString(), "-storepass", KEY_STORE_PASSWORD)
                .redirectErrorStream(true).redirectOutput(new File(folder.toFile(), "keytool.log")).start();
        // A non-zero exit puts the log into the IOException.
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(Files.readAllBytes(folder.resolve("keytool.log")), StandardCharsets.UTF_8));
        }
        // These properties are process-wide, so later TLS clients in this JVM trust only this
        // store.
        System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
        return keyStore;
    }

    /** Inits the SDK with the stand-in's keys and registers the visitor. */
    public PluginHarness started() throws InterruptedException {
        // Unlike the data-file constructor, init's reply is not checked here.
        call("belvovia_chat", "init", map("app_key", "localappkey", "access_key", "localaccesskey"));
        call("belvovia_chat", "registerVisitor", map("unique_id", "visitor-1"));
        return this;
    }

    /** The reply to the call: its value, "error code: message" or null when none came in time. */
    public Object call(String channel, String method, Object arguments) throws InterruptedException {
        // Uses timeoutMillis, which a test may lower for a run of calls.
        return call(channel, method, arguments, timeoutMillis);
    }

    /** The reply to the call, waited for at most waitMillis. */
    public Object call(String channel, String method, Object arguments, long waitMillis) throws InterruptedException {
        // A one-element array so the anonymous Result can hand its answer out. A success(null)
        // leaves it null, so it reads the same as no reply and the wait runs the full waitMillis.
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
        // The reply comes on the main looper, so the looper is stepped until it is set.
        await(() -> reply[0] != null, waitMillis);
        return reply[0];
    }

    /** Sends a call that answers nothing (the notification channel's), and runs the main looper a while. */
    public void send(String channel, String method, Object arguments) throws InterruptedException {
        // A null callback sends no reply, so the wait below always runs out: with timeoutMillis
        // 300 that is 30 steps plus the last, about 310 ms.
        new MethodChannel(dart, channel).invokeMethod(method, arguments, null);
        await(() -> false);
    }

    /** Runs the main looper until the condition holds, timeoutMillis at most; whether it held. */
    public boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, timeoutMillis);
    }

    private boolean await(BooleanSupplier condition, long waitMillis) throws InterruptedException {
        // Each step is 10 ms, so waitMillis 5000 allows 500 steps before the condition is given
        // up.
        for (long waited = 0; waited < waitMillis && !condition.getAsBoolean(); waited += 10) {
            step();
        }
        // One step always runs after the loop, even when the condition held at once, so work it
        // set off is started.
        step();
        return condition.getAsBoolean();
    }

    private void step() throws InterruptedException {
        // With bringUp, each step builds the activities started meanwhile; otherwise their intents
        // stay queued for next(type).
        if (bringUp) {
            idle();
        } else {
            idle(10);
        }
    }

    /** Runs what the main looper has due, lets 10 ms pass, and brings up the activities started meanwhile. */
    public static void idle() throws InterruptedException {
        idle(10);
        Intent next;
        // Each queued intent is built and set up in turn until the queue is empty, so activities
        // started during setup are also built.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper and the app's other threads work for the time. */
    public static void idle(long millis) {
        // Each 10 ms runs the main looper's clock forward and sleeps as long in real time. Millis
        // 25 makes three slices, 30 ms; 0 does nothing.
        for (long waited = 0; waited < millis; waited += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt only sets the flag again, and the slices go on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Brings up the activity the app started last, which must be of the type. */
    public <T extends Activity> T next(Class<T> type) {
        Intent intent = null;
        // Polls for up to 3000 ms in 10 ms slices until an intent is queued.
        for (int waited = 0; waited < 3000 && intent == null; waited += 10) {
            idle(10);
            intent = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull("no activity was started", intent);
        // The intent's class name must match the type exactly; a subclass does not pass.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The "data" of the server's answer to a GET of the visitor path (after /visitor/v2/localapp/). */
    public JsonElement get(String path) {
        // The caller's path may carry a query, as in "conversations?visitor_id=…", because it is
        // added to the URL as it is.
        try (InputStream in = new URL(server.baseUrl() + "/visitor/v2/localapp/" + path).openStream()) {
            // Returns the answer's "data" member, or null when the object has none; an I/O failure
            // becomes an IllegalStateException.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes alternating keys and values: map("a", 1, "b", 2) gives {a=1, b=2}. An odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps its last value.
     */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public void close() {
        // Only the server is stopped; static app state is reset by the next harness's constructor.
        server.stop();
    }
}
