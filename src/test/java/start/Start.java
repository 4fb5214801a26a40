package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import messaging.EngineMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command. It starts the app as Android does: Robolectric creates the Application,
 * this creates the manifest's providers, then the launcher activity (which starts the engine and
 * the plugins);
 * this then plays the Dart side: it sends each method call of a script file over the engine's
 * messenger, prints the call and its reply, and starts each activity that a call queued.
 *
 * <p>Script: one call a line, "channel method [JSON arguments]"; '#' lines and blank lines are
 * skipped. Settings: -Dscript=file (default examples/start.script), -Dtimeout=seconds to wait for
 * each reply (default 5).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Set<String> dartChannels = new HashSet<>();
    private final List<Object> activities = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "examples/start.script");
        long timeoutMillis = Long.parseLong(System.getProperty("timeout", "5")) * 1000L;
        Application application = RuntimeEnvironment.getApplication();

        // The device is online: its active network reaches the internet.
        android.net.ConnectivityManager connectivity = application.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        createProviders(application);
        // The chat backend stand-in on 127.0.0.1; the SDK reaches it through its server_url setting.
        backend.ChatBackendServer server = backend.ChatBackendServer.start();
        config.AppConfig.getPreferences().edit().putString(config.AppConfig.SERVER_URL_KEY, server.baseUrl()).commit();
        System.out.println("== backend " + server.baseUrl());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (launch == null) {
            System.out.println("!! the manifest names no launcher activity");
            return;
        }
        Activity host = startActivity(launch);
        startQueuedActivities(application);
        if (!(host instanceof FlutterActivity)) {
            System.out.println("!! the launcher is no Flutter host: " + host.getClass().getName());
            return;
        }
        EngineMessenger dart = ((FlutterActivity) host).getFlutterEngine().getDartMessenger();

        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            String channel = parts[0];
            String method = parts.length > 1 ? parts[1] : "";
            Object arguments = parts.length > 2 ? toValue(JsonParser.parseString(parts[2])) : null;
            listenOnDartSide(dart, channel);

            System.out.println("-> " + channel + " " + method + (arguments != null ? " " + json(arguments) : ""));
            String[] reply = new String[1];
            try {
                new MethodChannel(dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply[0] = "<- success " + json(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply[0] = "<- error " + errorCode + ": " + errorMessage + (errorDetails != null ? " " + json(errorDetails) : "");
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = "<- not implemented";
                    }
                });
                long deadline = System.currentTimeMillis() + timeoutMillis;
                while (reply[0] == null && System.currentTimeMillis() < deadline) {
                    idle();
                }
                idle();
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
                e.printStackTrace(System.out);
            }
            System.out.println(reply[0] != null ? reply[0] : "<- no reply within " + timeoutMillis / 1000L + " s");
            startQueuedActivities(application);
        }
    }

    /**
     * Creates the manifest's content providers, higher initOrder first, as Android does when it
     * starts the app (Robolectric would create each only when it is first used).
     */
    private static void createProviders(Application application) throws Exception {
        PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        ProviderInfo[] providers = info.providers.clone();
        Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo provider : providers) {
            System.out.println("== provider " + provider.name);
            try {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            } catch (ClassNotFoundException e) {
                System.out.println("!! no class " + provider.name);
            }
        }
    }

    /** Prints each call that the platform side makes to the Dart side on this channel. */
    private void listenOnDartSide(EngineMessenger dart, String channel) {
        if (dartChannels.add(channel)) {
            new MethodChannel(dart, channel).setMethodCallHandler((call, result) -> {
                System.out.println("<= " + channel + " " + call.method + (call.arguments != null ? " " + json(call.arguments) : ""));
                result.notImplemented();
            });
        }
    }

    /** Runs what the main looper has due, letting 10 ms pass for work on other threads. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Activity startActivity(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent() != null
                ? intent.getComponent()
                : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (component == null) {
            System.out.println("!! no activity for " + intent);
            return null;
        }
        System.out.println("== start " + component.getClassName());
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        activities.add(activity);
        return activity;
    }

    private void startQueuedActivities(Application application) throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(application).getNextStartedActivity()) != null) {
            startActivity(next);
        }
    }

    /** JSON as the Dart side's codec hands it over: int when it fits, else long or double. */
    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        String text = primitive.getAsString();
        if (text.contains(".") || text.contains("e") || text.contains("E")) {
            return primitive.getAsDouble();
        }
        long value = primitive.getAsLong();
        return value == (int) value ? (Object) (int) value : (Object) value;
    }

    private static String json(Object value) {
        try {
            return new GsonBuilder().serializeNulls().create().toJson(value);
        } catch (RuntimeException e) {
            return String.valueOf(value);
        }
    }
}
