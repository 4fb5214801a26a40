/*
 * Gives the start driver a text-driven view of the screen under Robolectric. run splits one
 * command and collects the windows currently on screen through screenWindows. It then prints the
 * view tree, writes a PNG, presses back, types into an EditText, or sends synthetic touch events
 * for tap, longpress and swipe. The window list is read from the window manager's root views by
 * reflection, cut down to visible windows, and trimmed to the top activity and the windows stacked
 * above it. Views are found by id name, text or content description, searching the topmost window
 * first; settle keeps drawing frames so that animations which advance as they draw can finish
 * between commands.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovia.plugin.PluginHarness;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device's screen for the start driver's "screen" lines: it finds the front window (the top
 * activity, or a dialog or bottom sheet over it), prints its views, and acts on them as a finger
 * and a keyboard do (touch events at the view's place, text committed through the input
 * connection).
 */
final class Screen {

    /**
     * Asked afresh on every lookup, so activities started or finished after construction are seen.
     */
    private final Supplier<List<Activity>> activities;

    Screen(Supplier<List<Activity>> activities) {
        this.activities = activities;
    }

    /** Runs one "screen ..." line (the words after "screen"). */
    void run(String line) throws IOException {
        // The limit of 2 keeps everything after the command as one argument, so a view text
        // containing spaces stays whole.
        String[] parts = line.trim().split("\\s+", 2);
        String command = parts[0];
        String rest = parts.length > 1 ? parts[1].trim() : "";
        // The windows are collected once per line, so each command acts on the screen as it stood
        // when the line began.
        List<View> windows = screenWindows();
        if (windows.isEmpty()) {
            System.out.println("!! no window on the screen");
            return;
        }
        switch (command) {
            case "show":
                for (View window : windows) {
                    // A window header is printed only when something is stacked over the activity.
                    if (windows.size() > 1) {
                        System.out.println("== window " + describe(window));
                    }
                    print(window, 0);
                }
                return;
            case "png":
                // With no file name given, the picture goes to screen.png in the working
                // directory.
                png(windows, rest.isEmpty() ? "screen.png" : rest);
                return;
            case "back":
                back(windows);
                return;
            default:
                break;
        }
        if (command.equals("type")) {
            // The first word names the view, so that name cannot hold spaces, while the rest of
            // the line, spaces included, is the text typed.
            String[] words = rest.split("\\s+", 2);
            View view = find(windows, words[0]);
            if (!(view instanceof EditText)) {
                System.out.println("!! no view " + words[0] + (view != null ? " to type into" : ""));
                return;
            }
            type((EditText) view, words.length > 1 ? words[1] : "");
            return;
        }
        String target = rest;
        String direction = null;
        if (command.equals("swipe")) {
            // The direction is the last word, so the target before it may contain spaces: "swipe
            // Recent chats up" targets "Recent chats" with the direction up.
            int space = rest.lastIndexOf(' ');
            direction = space > 0 ? rest.substring(space + 1) : "";
            target = space > 0 ? rest.substring(0, space) : rest;
            // A one-word swipe leaves the direction empty, and this check refuses it.
            if (!java.util.Arrays.asList("left", "right", "up", "down", "top").contains(direction)) {
                System.out.println("!! swipe wants left, right, up, down or top: " + line);
                return;
            }
        } else if (!command.equals("tap") && !command.equals("longpress")) {
            System.out.println("!! unknown screen line: " + line);
            return;
        }
        View view = find(windows, target);
        if (view == null) {
            System.out.println("!! no view " + target);
            return;
        }
        int[] at = new int[2];
        // These are coordinates inside the view's own window, which is also the view that receives
        // the events.
        view.getLocationInWindow(at);
        // A touch lands on the middle of the part of the view that is on the screen.
        android.graphics.Rect shown = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        // The rect is narrowed to the visible part, so a view half scrolled off is touched in the
        // middle of its shown half.
        view.getLocalVisibleRect(shown);
        float x = at[0] + shown.exactCenterX();
        float y = at[1] + shown.exactCenterY();
        // Events are sent to the root view so that the view tree routes them as it would a real
        // touch, letting parents intercept drags.
        View window = view.getRootView();
        // Top drags the list down until it is at its top (30 drags at most).
        for (int drag = 0; "top".equals(direction) && view.canScrollVertically(-1) && drag < 30; drag++) {
            // Each pass drags down by 40% of the window height and then idles, so the list settles
            // before canScrollVertically is asked again.
            swipe(window, x, y, window.getHeight() * 0.4f, true);
            PluginHarness.idle(300);
        }
        if ("top".equals(direction)) {
            return;
        } else if (command.equals("tap")) {
            touch(window, MotionEvent.ACTION_DOWN, x, y);
            touch(window, MotionEvent.ACTION_UP, x, y);
        } else if (command.equals("longpress")) {
            touch(window, MotionEvent.ACTION_DOWN, x, y);
            // Holding 200 ms past the platform's long-press timeout lets the long press fire
            // before the finger lifts.
            PluginHarness.idle(ViewConfiguration.getLongPressTimeout() + 200);
            touch(window, MotionEvent.ACTION_UP, x, y);
        } else {
            // Up and down drag a list (down shows what is above).
            boolean vertical = direction.equals("up") || direction.equals("down");
            // A vertical swipe travels 40% of the window height and a horizontal one 70% of its
            // width, with left and up negative: in a window 1000 pixels high, up moves the finger
            // -400 pixels.
            float distance = (vertical ? window.getHeight() * 0.4f : window.getWidth() * 0.7f)
                    * (direction.equals("left") || direction.equals("up") ? -1 : 1);
            swipe(window, x, y, distance, vertical);
        }
    }

    /**
     * Sends a drag as a down event, then ten evenly spaced moves 16 ms apart, then an up at the
     * full distance, so a scrolling view sees a finger's velocity: with distance 400 vertical, the
     * moves land at y+40, y+80 and so on up to y+400.
     */
    private static void swipe(View window, float x, float y, float distance, boolean vertical) {
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            PluginHarness.idle(16);
            touch(window, MotionEvent.ACTION_MOVE, vertical ? x : x + distance * step / 10f, vertical ? y + distance * step / 10f : y);
        }
        touch(window, MotionEvent.ACTION_UP, vertical ? x : x + distance, vertical ? y + distance : y);
    }

    /** The root views of the windows on the screen, bottom first (the window manager's order). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            // WindowManagerGlobal and its mViews list are not public API, so they are reached by
            // reflection, and the list is copied under the global's lock so that the caller holds
            // a snapshot.
            Class<?> type = Class.forName("android.view.WindowManagerGlobal");
            Object global = type.getMethod("getInstance").invoke(null);
            Field views = type.getDeclaredField("mViews");
            views.setAccessible(true);
            synchronized (global) {
                return new ArrayList<>((List<View>) views.get(global));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity whose window the root view is, or null for another window. */
    private Activity activityOf(View root) {
        for (Activity activity : activities.get()) {
            // peekDecorView creates no decor view, so an activity that has none never matches.
            if (activity.getWindow() != null && activity.getWindow().peekDecorView() == root) {
                return activity;
            }
        }
        return null;
    }

    /** The shown windows, bottom first: those of finished activities and hidden ones left out. */
    private List<View> shown() {
        List<View> shown = new ArrayList<>();
        for (View root : windows()) {
            Activity activity = activityOf(root);
            // A window that belongs to no activity only has to be attached and visible; an
            // activity's window is dropped as well once the activity is finishing or destroyed.
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE
                    && (activity == null || !(activity.isFinishing() || activity.isDestroyed()))) {
                shown.add(root);
            }
        }
        return shown;
    }

    /**
     * The windows on the screen, bottom first: the top activity's window and those over it
     * (dialogs, bottom sheets, popups, the floating launcher).
     */
    List<View> screenWindows() {
        List<View> shown = shown();
        // The last activity window in bottom-first order is the top activity, and everything
        // beneath it is covered: with [A1, A2, dialog] the result is [A2, dialog], and with no
        // activity window base stays 0 and every shown window is kept.
        int base = 0;
        for (int i = 0; i < shown.size(); i++) {
            if (activityOf(shown.get(i)) != null) {
                base = i;
            }
        }
        return shown.subList(base, shown.size());
    }

    /** The window's owner (its activity, or its kind) and its place and size on the screen. */
    private String describe(View window) {
        Activity activity = activityOf(window);
        String owner = activity != null ? activity.getClass().getSimpleName()
                : dialogOf(window) != null ? "dialog " + dialogOf(window).getClass().getSimpleName() : "panel";
        // Places are measured against the bottom window of the screen list, which is the top
        // activity's window.
        int[] at = place(window, screenWindows().get(0));
        return owner + " at " + at[0] + "," + at[1] + " size " + window.getWidth() + "x" + window.getHeight();
    }

    /** The window's top left corner on the screen, from its gravity and offsets. */
    private static int[] place(View window, View base) {
        // A window without window layout params, and the base window itself, is placed at the
        // origin.
        if (!(window.getLayoutParams() instanceof WindowManager.LayoutParams) || window == base) {
            return new int[] {0, 0};
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // Horizontal gravity is resolved for left-to-right layout, so START and END become LEFT
        // and RIGHT.
        int horizontal = Gravity.getAbsoluteGravity(params.gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int spareX = base.getWidth() - window.getWidth();
        int spareY = base.getHeight() - window.getHeight();
        // Any gravity that is not left or right (or top or bottom) is taken as centred, with the
        // offset added: a 400-wide window centred in a 1080-wide base with x 0 goes at 340, and a
        // 600-high bottom sheet in a 2000-high base with y 0 goes at 1400.
        int x = horizontal == Gravity.LEFT ? params.x : horizontal == Gravity.RIGHT ? spareX - params.x : spareX / 2 + params.x;
        int y = vertical == Gravity.TOP ? params.y : vertical == Gravity.BOTTOM ? spareY - params.y : spareY / 2 + params.y;
        return new int[] {x, y};
    }

    private static Dialog dialogOf(View window) {
        // Only dialogs that Robolectric records as shown are known here, and a window belonging to
        // none of them is described as a panel.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().peekDecorView() == window) {
                return dialog;
            }
        }
        return null;
    }

    /** The first shown view, in the topmost window that holds one, whose id name, text or description is key. */
    private static View find(List<View> windows, String key) {
        // Windows are searched from the top down, so a matching view on a dialog wins over one
        // beneath it on the activity.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Lets the screen draw its frames for the given time, as the device does while the app runs:
     * animations and scrolls that advance as they are drawn (a pager's page change) settle.
     */
    void settle(long millis) {
        // Idles in 50 ms steps and draws after each step, so a call with 500 draws ten frames.
        for (long waited = 0; waited < millis; waited += 50) {
            PluginHarness.idle(50);
            List<View> windows = screenWindows();
            // A base window not yet laid out has no size to draw, so that step only idles.
            if (windows.isEmpty() || windows.get(0).getWidth() <= 0 || windows.get(0).getHeight() <= 0) {
                continue;
            }
            // The frame bitmap is reused across steps and calls, and is made again only when the
            // base window's size changes.
            if (frame == null || frame.getWidth() != windows.get(0).getWidth() || frame.getHeight() != windows.get(0).getHeight()) {
                frame = Bitmap.createBitmap(windows.get(0).getWidth(), windows.get(0).getHeight(), Bitmap.Config.ARGB_8888);
            }
            try {
                draw(new Canvas(frame), windows);
            } catch (RuntimeException e) {
                // A view that cannot draw here leaves the frame as it is.
            }
        }
    }

    private Bitmap frame;

    /** Whether some of the view is on the screen: shown, and not clipped away or scrolled off. */
    private static boolean onScreen(View view) {
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE && view.getParent() instanceof View) {
            // Robolectric lays a WebView's page out at no height: it shows where its parent does.
            return onScreen((View) view.getParent());
        }
        // getGlobalVisibleRect returns false when no part of the view survives clipping by its
        // parents, which covers views scrolled off and views not yet laid out.
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private void print(View view, int depth) {
        // A view that is not on screen is skipped together with its whole subtree, so the
        // indentation reflects visible views only.
        if (!onScreen(view)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        String name = view.getClass().getName();
        line.append(name.substring(name.lastIndexOf('.') + 1));
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint, so the hint is printed only for an empty field.
            if (text.getText() != null && text.getText().length() > 0) {
                line.append(" \"").append(oneLine(text.getText())).append('"');
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                line.append(" hint \"").append(oneLine(text.getHint())).append('"');
            }
        }
        if (view instanceof WebView && Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            // Robolectric draws no page: the page the view loaded is printed as its text.
            String page = Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
            line.append(" \"").append(oneLine(Html.fromHtml(page, Html.FROM_HTML_MODE_LEGACY).toString().trim())).append('"');
        }
        // Text views are printed by their text, so their description is left out.
        if (!(view instanceof TextView) && view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            line.append(" desc \"").append(oneLine(view.getContentDescription())).append('"');
        }
        if (!view.isEnabled()) {
            line.append(" [disabled]");
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            line.append(" [checked]");
        }
        if (view.isSelected()) {
            line.append(" [selected]");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static String oneLine(CharSequence text) {
        return text.toString().replace("\n", "\\n");
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            // No id, or one made at run time (View.generateViewId), which has no name.
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // A view whose id has no entry in the resources is printed as eight hex digits, a form
            // that find can still match.
            return String.format("0x%08x", view.getId());
        }
    }

    /** The first shown view (depth first) whose id name, text or description is key. */
    private static View find(View view, String key) {
        if (!onScreen(view)) {
            return null;
        }
        // Matches are exact and case-sensitive, and a view is tested before its children, so a
        // matching container wins over a matching child.
        if (key.equals(idName(view))
                || (view instanceof TextView && ((TextView) view).getText() != null && key.equals(((TextView) view).getText().toString()))
                || (view.getContentDescription() != null && key.equals(view.getContentDescription().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View window, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatch happens at once; afterwards the event is recycled and the looper idles 10 ms,
        // so work posted by the touch runs before the next event.
        window.dispatchTouchEvent(event);
        event.recycle();
        PluginHarness.idle(10);
    }

    /** Types as a keyboard does: each character is committed through the input connection. */
    private static void type(EditText view, String text) {
        view.requestFocus();
        InputConnection connection = view.onCreateInputConnection(new EditorInfo());
        for (int i = 0; i < text.length(); ) {
            // Steps by code point, so a character outside the basic plane, such as an emoji, is
            // committed whole rather than as two halves.
            int end = text.offsetByCodePoints(i, 1);
            if (connection != null) {
                connection.commitText(text.substring(i, end), 1);
            } else {
                // Without an input connection, the character is inserted directly at the cursor.
                view.getText().insert(view.getSelectionStart(), text.substring(i, end));
            }
            i = end;
            PluginHarness.idle(10);
        }
    }

    /** The back key goes to the topmost window that takes keys: a dialog's, or the activity's. */
    private void back(List<View> windows) {
        // Searched from the top down; a window that is neither a dialog nor an activity is passed
        // over in favour of the one beneath it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogOf(windows.get(i));
            if (dialog != null) {
                dialog.onBackPressed();
                return;
            }
            Activity activity = activityOf(windows.get(i));
            if (activity != null) {
                activity.onBackPressed();
                return;
            }
        }
        System.out.println("!! no window takes the back key");
    }

    /** Writes a picture of the top activity and the windows over it (native graphics). */
    private void png(List<View> windows, String file) throws IOException {
        View base = windows.get(0);
        // A base window with no size yet still gives a 1x1 picture rather than failing.
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), windows);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + file + " (" + width + "x" + height + ")");
    }

    /** Draws the windows, bottom first, each at its place. */
    private static void draw(Canvas canvas, List<View> windows) {
        // White goes down first, so areas that no window covers are not transparent in the
        // picture.
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            int[] at = place(window, windows.get(0));
            // save and restore undo the translate, so each window is placed starting from the
            // origin.
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
    }
}
