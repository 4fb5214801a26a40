/*
 * Runs the app under Robolectric and drives it from a script, one line at a time. run first
 * creates the providers, the media store provider and a local chat backend, then starts the
 * launcher activity. Each later line is either handed to the screen, operator or device handling,
 * or sent as a method call over the Flutter engine's messenger, whose reply the driver waits for.
 * Every activity goes through startActivity, which records its controller in activities and its
 * lifecycle state in states; top, bringDown and afterLine keep these two in step so that only the
 * top activity is resumed, unless the device is at home. A request that no activity answers is
 * held in unanswered until a "screen pick" line answers it.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.belvovia.plugin.PluginHarness;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.IdentityHashMap;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command. It starts the app as Android does: Robolectric creates the Application,
 * this creates the manifest's providers, then the launcher activity (which starts the engine and
 * the plugins);
 * this then plays the Dart side: it sends each method call of a script file over the engine's
 * messenger, prints the call and its reply, and starts each activity that a call queued.
 *
 * It also plays the device's screen and the people on the server's side: "screen ..." lines act on
 * the front window (Screen), "operator ..." lines on the backend stand-in's operator side; after
 * each line the notifications posted since are printed as the device shows them.
 *
 * <p>Script: one line each, "channel method [JSON arguments]", "screen show | png FILE | tap X |
 * longpress X | type ID TEXT | back | swipe X left|right|up|down|top | pick FILE", "operator[@conversation id] join [NAME]
 * | typing [off] | say TEXT | send TYPE [JSON-META] [TEXT] | transfer DEPARTMENT | end | queue N
 * | miss | peek", "device offline|online|home|open|forget";
 * '#' lines and blank lines are skipped. Settings: -Dscript=file (default examples/start.script),
 * -Dtimeout=seconds to wait for each reply (default 5).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Channels that already have a printing handler on the Dart side; listenOnDartSide installs
     * one only on a channel's first use.
     */
    private final Set<String> dartChannels = new HashSet<>();
    /**
     * Controllers in start order, finishing ones included until afterLine removes them; the last
     * one that is not finishing is the top, and liveActivities hands these activities to Screen.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Each activity's state: RESUMED, PAUSED or STOPPED. */
    private final Map<ActivityController<? extends Activity>, Integer> states = new IdentityHashMap<>();
    /**
     * The states are ordered STOPPED < PAUSED < RESUMED, and bringDown compares them as numbers,
     * so it only ever moves an activity down this order.
     */
    private static final int STOPPED = 0;
    private static final int PAUSED = 1;
    private static final int RESUMED = 2;
    /** The last request that no activity of the app answers (a file chooser), and who asked. */
    private Intent unanswered;
    /**
     * The activity that was last in activities when the request came, which gets the result; null
     * when none was live, and then pick refuses.
     */
    private Activity unansweredBy;
    /**
     * Notifications already printed, compared by identity, so each Notification object is printed
     * once.
     */
    private final Set<Notification> notifications = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Created in run before the first line; afterLine asks it on every line for the pictures saved
     * since the last one.
     */
    private MediaStoreStandIn mediaStore;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "examples/start.script");
        // The timeout is given in seconds and kept in milliseconds: -Dtimeout=5 gives 5000.
        long timeoutMillis = Long.parseLong(System.getProperty("timeout", "5")) * 1000L;
        Application application = RuntimeEnvironment.getApplication();

        // The device is online: its active network reaches the internet.
        PluginHarness.online(true);
        // The device's user has allowed the app the camera.
        shadowOf(application).grantPermissions(android.Manifest.permission.CAMERA);
        // Runs before the launcher starts, so the providers exist by the time the activity and its
        // plugins come up.
        createProviders(application);
        // The device's media store, where the app saves pictures (MediaStoreStandIn).
        mediaStore = Robolectric.buildContentProvider(MediaStoreStandIn.class).create(android.provider.MediaStore.AUTHORITY).get();
        // The chat backend stand-in on 127.0.0.1; the SDK reaches it through its server_url setting,
        // and its socket (wss) through the wms_server_url that init stores. The socket's
        // certificate is made for this run, and this process trusts it for this run only.
        backend.ChatBackendServer server = backend.ChatBackendServer.start(0, 0, backend.ChatBackendServer.DEFAULT_DATA_FILE,
                backend.ChatBackendServer.socketSsl(PluginHarness.certificate(), PluginHarness.KEY_STORE_PASSWORD));
        // commit writes synchronously, so the URL is stored before the launcher activity below
        // starts and the SDK reads it.
        config.AppConfig.getPreferences().edit().putString(config.AppConfig.SERVER_URL_KEY, server.baseUrl()).commit();
        System.out.println("== backend " + server.baseUrl());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Without a launcher activity there is nothing to drive, so the run prints why and ends
        // without failing the test.
        if (launch == null) {
            System.out.println("!! the manifest names no launcher activity");
            return;
        }
        Activity host = startActivity(launch);
        // Activities that the launcher started during its setup come up before the first script
        // line.
        startQueuedActivities(application);
        if (!(host instanceof FlutterActivity)) {
            System.out.println("!! the launcher is no Flutter host: " + host.getClass().getName());
            return;
        }
        EngineMessenger dart = ((FlutterActivity) host).getFlutterEngine().getDartMessenger();
        // Screen gets a method reference rather than a list, so on each line it sees the
        // activities that are live at that moment.
        Screen screen = new Screen(this::liveActivities);
        // Prints the notifications posted during startup and marks them as seen, so later lines
        // print only new ones.
        showNotifications(application);

        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Trimming first means an indented '#' line also counts as a comment.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // "operator" has no trailing space, so "operator@ID ..." lines match too.
            if (line.startsWith("screen ") || line.startsWith("operator") || line.startsWith("device ")) {
                System.out.println("-> " + line);
                try {
                    // "screen pick" is checked before the general "screen " prefix, because it is
                    // answered here from the held request rather than by Screen.
                    if (line.startsWith("screen pick ")) {
                        pick(application, line.substring("screen pick ".length()).trim());
                    } else if (line.startsWith("screen ")) {
                        screen.run(line.substring("screen ".length()));
                    } else if (line.equals("device forget")) {
                        // The device loses the messages it stored (its app storage cleared); the server keeps them.
                        com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase.getInstance(application)
                                .getOpenHelper().getWritableDatabase().execSQL("DELETE FROM messages");
                    } else if (line.equals("device home") || line.equals("device open")) {
                        // true for "device home", false for "device open".
                        home(line.endsWith("home"));
                    } else if (line.startsWith("device ")) {
                        device(application, line.substring("device ".length()).trim());
                        // device() throws for any state other than online or offline, so the
                        // backend is switched only for valid lines; then it stops delivering
                        // socket frames while the device is offline.
                        server.setDeviceOffline(line.endsWith("offline"));
                    } else {
                        // Any other line starting with "operator" goes to the backend's operator
                        // side, and the text it returns is printed.
                        System.out.println("== " + operator(server.operator(), line));
                    }
                } catch (IllegalArgumentException e) {
                    System.out.println("!! " + e.getMessage());
                } catch (RuntimeException e) {
                    System.out.println("!! " + e);
                    e.printStackTrace(System.out);
                }
                // The app gets SETTLE_MILLIS to react before activities and notifications are
                // checked.
                screen.settle(SETTLE_MILLIS);
                afterLine(application);
                continue;
            }
            // The limit of three parts keeps the spaces in the JSON arguments: 'chat send {"a":
            // 1}' gives channel chat, method send and the arguments '{"a": 1}'.
            String[] parts = line.split("\\s+", 3);
            String channel = parts[0];
            String method = parts.length > 1 ? parts[1] : "";
            // A line with only a channel sends an empty method name and null arguments.
            Object arguments = parts.length > 2 ? toValue(JsonParser.parseString(parts[2])) : null;
            // The Dart-side handler is installed before the call, so any call that the platform
            // makes back while answering is printed.
            listenOnDartSide(dart, channel);

            System.out.println("-> " + channel + " " + method + (arguments != null ? " " + json(arguments) : ""));
            // A one-element array, so the anonymous Result can set the reply that the loop below
            // polls.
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
                // Idles in 10 ms steps until one of the Result methods has fired or the deadline
                // passes.
                while (reply[0] == null && System.currentTimeMillis() < deadline) {
                    PluginHarness.idle(10);
                }
                // One more idle after the reply, so work that the reply set off runs before the
                // line's output is printed.
                PluginHarness.idle(10);
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
                e.printStackTrace(System.out);
            }
            // With the default timeout, a call that gets no answer prints "<- no reply within 5
            // s".
            System.out.println(reply[0] != null ? reply[0] : "<- no reply within " + timeoutMillis / 1000L + " s");
            afterLine(application);
        }
    }

    /**
     * "device offline" takes the device's network away (its active network no longer reaches the
     * internet, and the backend's socket frames no longer reach it), "device online" gives it back.
     */
    private static void device(Application application, String state) {
        // Only these two states are accepted; run's catch prints the exception's message.
        if (!state.equals("online") && !state.equals("offline")) {
            throw new IllegalArgumentException("unknown device line: device " + state);
        }
        PluginHarness.online(state.equals("online"));
    }

    /** How long the driver lets the app work after a screen or operator line. */
    private static final long SETTLE_MILLIS = 1000L;

    /**
     * One operator line: "operator[@conversation id] action [arguments]"; without an id it acts on
     * the latest started conversation.
     */
    private static String operator(backend.Operator operator, String line) {
        // "operator@42 say hi there" splits into "operator@42", "say" and "hi there": conversation
        // 42, action say, rest "hi there"; a plain "operator" gives a null conversation.
        String[] parts = line.split("\\s+", 3);
        String conversation = parts[0].startsWith("operator@") ? parts[0].substring("operator@".length()) : null;
        String action = parts.length > 1 ? parts[1] : "";
        String rest = parts.length > 2 ? parts[2].trim() : "";
        switch (action) {
            case "join":
                // An empty rest passes a null name.
                return operator.join(conversation, rest.isEmpty() ? null : rest);
            case "typing":
                // Any rest other than "off" turns typing on, an empty rest included.
                return operator.typing(conversation, !rest.equals("off"));
            case "say": {
                // "say 3x TEXT" says "TEXT 1" to "TEXT 3", a message each.
                java.util.regex.Matcher times = java.util.regex.Pattern.compile("(\\d+)x (.*)").matcher(rest);
                // For "say 3x hello" the pattern matches, nothing is said here, and the loop below
                // sends "hello 1", "hello 2" and "hello 3", returning the last reply; "0x hi" also
                // matches, sends nothing and returns an empty string.
                String said = times.matches() ? "" : operator.say(conversation, rest);
                for (int i = 1; times.matches() && i <= Integer.parseInt(times.group(1)); i++) {
                    said = operator.say(conversation, times.group(2) + " " + i);
                }
                return said;
            }
            case "send": {
                String[] typeAndRest = rest.split("\\s+", 2);
                String after = typeAndRest.length > 1 ? typeAndRest[1].trim() : "";
                // For "send card {"id":1} Pick one" the type is card, jsonEnd gives 8, the meta is
                // {"id":1} and the text is "Pick one"; when the rest does not start with { or [,
                // end is 0 and everything after the type is text.
                int end = after.startsWith("{") || after.startsWith("[") ? jsonEnd(after) : 0;
                String meta = end > 0 ? after.substring(0, end) : null;
                String text = after.substring(end).trim();
                // An empty text is passed as null.
                return operator.send(conversation, typeAndRest[0], meta, text.isEmpty() ? null : text);
            }
            case "transfer":
                return operator.transfer(conversation, rest);
            case "end":
                return operator.end(conversation);
            case "queue":
                // A rest that is not a number throws NumberFormatException, and run prints only
                // its message.
                return operator.queue(conversation, Integer.parseInt(rest));
            case "miss":
                return operator.miss(conversation);
            case "peek":
                return operator.peek(conversation);
            default:
                throw new IllegalArgumentException("unknown operator line: " + line);
        }
    }

    /** The length of the JSON object or array that text starts with. */
    private static int jsonEnd(String text) {
        // Counts brackets only outside strings; for '{"a":[1]} rest' the depth goes 1, 2, 1, 0 and
        // 9 is returned.
        int depth = 0;
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    // A backslash skips the next character, so an escaped quote does not end the
                    // string.
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if ((c == '}' || c == ']') && --depth == 0) {
                return i + 1;
            }
        }
        // Reached when the text ends before the depth has come back to 0.
        throw new IllegalArgumentException("unfinished JSON: " + text);
    }

    /**
     * After each line: activities that a call or tap started come up, finished ones go, and the
     * notifications posted meanwhile are printed.
     */
    private void afterLine(Application application) throws ClassNotFoundException {
        // Pictures that the app saved since the previous line are printed first.
        for (String saved : mediaStore.newlySaved()) {
            System.out.println("== " + saved);
        }
        // Queued starts come first: startActivity pauses the current top and puts the new activity
        // above it, already resumed.
        startQueuedActivities(application);
        // A finishing activity pauses first; it stops and goes only once the one under it is back.
        List<ActivityController<? extends Activity>> finishing = new ArrayList<>();
        // Iterates over a copy because finishing controllers are removed from activities inside
        // the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                System.out.println("== finish " + activity.getClass().getName());
                // Only paused here; once removed from activities, top() no longer sees it, but it
                // stays in states until the loop below stops and destroys it.
                bringDown(controller, PAUSED);
                activities.remove(controller);
                finishing.add(controller);
                PluginHarness.idle(10);
            }
        }
        // The activity that is on top again comes back to the front, as the device resumes it.
        ActivityController<? extends Activity> top = top();
        // Nothing is resumed while atHome is set; after "device open" clears it, this very step
        // resumes the top.
        if (top != null && !atHome && states.get(top) != RESUMED) {
            if (states.get(top) == STOPPED) {
                // A stopped activity has to be restarted before it can resume; a paused one
                // resumes directly.
                top.restart();
            }
            // topActivityResumed(true) also tells the activity that it is the top resumed one.
            top.resume().topActivityResumed(true);
            states.put(top, RESUMED);
            PluginHarness.idle(10);
        }
        // The finishing ones stop and are destroyed only after the one under them has resumed.
        for (ActivityController<? extends Activity> controller : finishing) {
            bringDown(controller, STOPPED);
            controller.destroy();
            states.remove(controller);
            PluginHarness.idle(10);
        }
        showNotifications(application);
    }

    /**
     * Answers the app's last open request (the file chooser) with FILE, as the device's file picker
     * does: a content URI of a copy of it that the app's file provider serves.
     */
    private void pick(Application application, String file) throws IOException {
        // Also refused when the request came while no activity was live.
        if (unanswered == null || unansweredBy == null) {
            System.out.println("!! the app asked for no file");
            return;
        }
        Path source = Paths.get(file);
        if (!Files.isRegularFile(source)) {
            System.out.println("!! no file " + file);
            return;
        }
        // getUriForFile throws IllegalArgumentException when the provider's configured paths do
        // not cover this folder under the cache directory.
        File copy = new File(application.getCacheDir(), "shared_images/" + source.getFileName());
        copy.getParentFile().mkdirs();
        // REPLACE_EXISTING lets the same file be picked more than once.
        Files.copy(source, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(application,
                application.getPackageName() + ".livechat.fileprovider", copy);
        // A camera app writes the photo where the request asks (EXTRA_OUTPUT).
        android.net.Uri output = unanswered.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Only requests that carry EXTRA_OUTPUT get the file written there; a plain chooser skips
        // this step.
        if (output != null) {
            try (java.io.OutputStream out = application.getContentResolver().openOutputStream(output)) {
                Files.copy(source, out);
            }
        }
        // The result goes to the activity that asked, with the content URI as its data, through
        // its onActivityResult.
        shadowOf(unansweredBy).receiveResult(unanswered, Activity.RESULT_OK, new Intent().setData(uri));
        System.out.println("== picked " + uri);
        // Cleared, so a second pick without a new request is refused.
        unanswered = null;
    }

    /**
     * A new list on every call, in start order, that still includes finishing activities that
     * afterLine has not yet removed.
     */
    private List<Activity> liveActivities() {
        List<Activity> live = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : activities) {
            live.add(controller.get());
        }
        return live;
    }

    /** Prints each notification posted since the last call: channel, title and text. */
    private void showNotifications(Application application) {
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // add returns false for a notification seen before, so each one is printed once.
            if (notifications.add(notification)) {
                CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
                System.out.println("== notification [" + notification.getChannelId() + "] " + title + ": " + text);
            }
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
        // Sorting a clone leaves the PackageInfo's own array as it is; higher initOrder comes
        // first, so 100 goes before 0.
        Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo provider : providers) {
            System.out.println("== provider " + provider.name);
            try {
                // create(provider) hands the manifest's ProviderInfo to the provider, authority
                // included.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            } catch (ClassNotFoundException e) {
                // A provider class that is not on the classpath is reported and skipped, and
                // startup goes on.
                System.out.println("!! no class " + provider.name);
            }
        }
    }

    /** Prints each call that the platform side makes to the Dart side on this channel. */
    private void listenOnDartSide(EngineMessenger dart, String channel) {
        // add returns false after the first time, so a channel never gets a second handler.
        if (dartChannels.add(channel)) {
            new MethodChannel(dart, channel).setMethodCallHandler((call, result) -> {
                System.out.println("<= " + channel + " " + call.method + (call.arguments != null ? " " + json(call.arguments) : ""));
                // Calls from the platform are only printed; notImplemented tells the caller that
                // the Dart side does not handle them.
                result.notImplemented();
            });
        }
    }

    private Activity startActivity(Intent intent) throws ClassNotFoundException {
        // An explicit component wins; otherwise the package manager resolves the intent, which
        // gives null for a chooser or for an action that no activity here handles.
        ComponentName component = intent.getComponent() != null
                ? intent.getComponent()
                : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (component == null) {
            // A chooser, or another request for the device's apps: kept for a "screen pick" line.
            Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null
                    ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            List<Activity> live = liveActivities();
            unanswered = intent;
            unansweredBy = live.isEmpty() ? null : live.get(live.size() - 1);
            System.out.println("== the app asks the device for " + asked.getAction() + (asked.getType() != null ? " " + asked.getType() : "")
                    + " (answer with screen pick FILE)");
            // null tells the caller that nothing started; startQueuedActivities ignores it.
            return null;
        }
        System.out.println("== start " + component.getClassName());
        // ClassNotFoundException is checked and is not caught by run, so a component missing from
        // the classpath ends the run.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // The activity below pauses while the new one comes up, and stops once it covers it.
        ActivityController<? extends Activity> below = top();
        // top() skips finishing activities, so a finishing one is never paused here; afterLine
        // takes care of it.
        if (below != null) {
            bringDown(below, PAUSED);
        }
        // setup() takes the activity through create, start, postCreate, resume and visible, which
        // is why it is recorded as RESUMED.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        states.put(controller, RESUMED);
        // The activity below stays paused rather than stopped when it is finishing, or when the
        // new window is translucent or floating, as a dialog is.
        if (below != null && !below.get().isFinishing() && !translucent(controller.get())) {
            bringDown(below, STOPPED);
        }
        return controller.get();
    }

    /** Whether the device shows its home screen: the app's activities are stopped ("device home"). */
    private boolean atHome;

    /** "device home" stops each of the app's activities, "device open" brings the top one back. */
    private void home(boolean home) {
        atHome = home;
        // Only "device home" stops anything; "device open" just clears atHome and leaves resuming
        // the top to afterLine.
        for (int i = 0; home && i < activities.size(); i++) {
            bringDown(activities.get(i), STOPPED);
        }
        PluginHarness.idle(10);
    }

    /** The last started activity that is not finishing. */
    private ActivityController<? extends Activity> top() {
        // Walks from the newest down: after A starts and then B, which is finishing, top() gives
        // A.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Pauses (and stops, for STOPPED) the activity when it is further up than state. */
    private void bringDown(ActivityController<? extends Activity> controller, int state) {
        Integer now = states.get(controller);
        // Controllers missing from states, because they were already destroyed, are left alone.
        if (now == null) {
            return;
        }
        // Moves one step at a time, because an activity must pause before it stops: RESUMED asked
        // to go to STOPPED is paused and then stopped, while asking for its own state or a higher
        // one changes nothing.
        if (now == RESUMED && state < RESUMED) {
            controller.pause();
            now = PAUSED;
        }
        if (now == PAUSED && state == STOPPED) {
            controller.stop();
            now = STOPPED;
        }
        states.put(controller, now);
    }

    /** Whether the activity's window lets the one below show through (a dialog-like activity). */
    private static boolean translucent(Activity activity) {
        android.content.res.TypedArray attributes = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            // Either attribute being true in the activity's theme counts.
            return attributes.getBoolean(0, false) || attributes.getBoolean(1, false);
        } finally {
            // recycle runs whatever getBoolean does, returning the TypedArray.
            attributes.recycle();
        }
    }

    private void startQueuedActivities(Application application) throws ClassNotFoundException {
        Intent next;
        // Polls Robolectric's queue of started intents until it is empty, so an activity started
        // while another comes up is started in the same loop.
        while ((next = shadowOf(application).getNextStartedActivity()) != null) {
            startActivity(next);
        }
    }

    /** JSON as the Dart side's codec hands it over: int when it fits, else long or double. */
    private static Object toValue(JsonElement element) {
        // Objects become maps and arrays become lists, converted recursively; a JSON null gives
        // null.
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
        // A number with a dot or an exponent is a Double even when it is whole: "2.0" gives 2.0
        // and "1e3" gives 1000.0.
        if (text.contains(".") || text.contains("e") || text.contains("E")) {
            return primitive.getAsDouble();
        }
        long value = primitive.getAsLong();
        // The cast round trip tests the int range: "5" gives Integer 5, while 3000000000 changes
        // when cast to int and so stays a Long.
        return value == (int) value ? (Object) (int) value : (Object) value;
    }

    private static String json(Object value) {
        try {
            // serializeNulls keeps null map values as JSON null; a value that Gson cannot
            // serialize is printed with its toString instead.
            return new GsonBuilder().serializeNulls().create().toJson(value);
        } catch (RuntimeException e) {
            return String.valueOf(value);
        }
    }
}
