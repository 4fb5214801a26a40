package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowDialog;

/**
 * The device's screen for the start driver's "screen" lines: it finds the front window (the top
 * activity, or a dialog or bottom sheet over it), prints its views, and acts on them as a finger
 * and a keyboard do (touch events at the view's place, text committed through the input
 * connection).
 */
final class Screen {

    private final Supplier<List<Activity>> activities;

    Screen(Supplier<List<Activity>> activities) {
        this.activities = activities;
    }

    /** Runs one "screen ..." line (the words after "screen"). */
    void run(String line) throws IOException {
        String[] parts = line.trim().split("\\s+", 2);
        String command = parts[0];
        String rest = parts.length > 1 ? parts[1].trim() : "";
        View root = front();
        if (root == null) {
            System.out.println("!! no window on the screen");
            return;
        }
        switch (command) {
            case "show":
                print(root, 0);
                return;
            case "png":
                png(root, rest.isEmpty() ? "screen.png" : rest);
                return;
            case "back":
                back(root);
                return;
            default:
                break;
        }
        if (command.equals("type")) {
            String[] words = rest.split("\\s+", 2);
            View view = find(root, words[0]);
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
            int space = rest.lastIndexOf(' ');
            direction = space > 0 ? rest.substring(space + 1) : "";
            target = space > 0 ? rest.substring(0, space) : rest;
            if (!direction.equals("left") && !direction.equals("right")) {
                System.out.println("!! swipe wants left or right: " + line);
                return;
            }
        } else if (!command.equals("tap") && !command.equals("longpress")) {
            System.out.println("!! unknown screen line: " + line);
            return;
        }
        View view = find(root, target);
        if (view == null) {
            System.out.println("!! no view " + target);
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        if (command.equals("tap")) {
            touch(window, MotionEvent.ACTION_DOWN, x, y);
            touch(window, MotionEvent.ACTION_UP, x, y);
        } else if (command.equals("longpress")) {
            touch(window, MotionEvent.ACTION_DOWN, x, y);
            idle(ViewConfiguration.getLongPressTimeout() + 200);
            touch(window, MotionEvent.ACTION_UP, x, y);
        } else {
            float distance = window.getWidth() * 0.7f * (direction.equals("left") ? -1 : 1);
            touch(window, MotionEvent.ACTION_DOWN, x, y);
            for (int step = 1; step <= 10; step++) {
                idle(16);
                touch(window, MotionEvent.ACTION_MOVE, x + distance * step / 10f, y);
            }
            touch(window, MotionEvent.ACTION_UP, x + distance, y);
        }
    }

    /** The root views of the windows on the screen, bottom first (the window manager's order). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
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
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE
                    && (activity == null || !(activity.isFinishing() || activity.isDestroyed()))) {
                shown.add(root);
            }
        }
        return shown;
    }

    View front() {
        List<View> shown = shown();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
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
            if (text.getText() != null && text.getText().length() > 0) {
                line.append(" \"").append(oneLine(text.getText())).append('"');
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                line.append(" hint \"").append(oneLine(text.getHint())).append('"');
            }
        }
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
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.format("0x%08x", view.getId());
        }
    }

    /** The first shown view (depth first) whose id name, text or description is key. */
    private static View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
        idle(10);
    }

    /** Types as a keyboard does: each character is committed through the input connection. */
    private static void type(EditText view, String text) {
        view.requestFocus();
        InputConnection connection = view.onCreateInputConnection(new EditorInfo());
        for (int i = 0; i < text.length(); ) {
            int end = text.offsetByCodePoints(i, 1);
            if (connection != null) {
                connection.commitText(text.substring(i, end), 1);
            } else {
                view.getText().insert(view.getSelectionStart(), text.substring(i, end));
            }
            i = end;
            idle(10);
        }
    }

    /** The back key goes to the front window: a dialog's, or the activity's. */
    private void back(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                dialog.onBackPressed();
                return;
            }
        }
        Activity activity = activityOf(root);
        if (activity != null) {
            activity.onBackPressed();
        } else {
            System.out.println("!! the front window takes no back key");
        }
    }

    /**
     * Writes a picture of the front activity and the windows over it (native graphics), each
     * window placed by its gravity.
     */
    private void png(View front, String file) throws IOException {
        List<View> shown = shown();
        int first = 0;
        for (int i = 0; i < shown.size(); i++) {
            if (activityOf(shown.get(i)) != null) {
                first = i;
            }
        }
        View base = shown.get(first);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : shown.subList(first, shown.size())) {
            int gravity = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).gravity : Gravity.NO_GRAVITY;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float top = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM
                    ? height - root.getHeight() : (height - root.getHeight()) / 2f;
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, root == base ? 0 : top);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + file + " (" + width + "x" + height + ")");
    }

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
}
