/*
 * Dispatches on kind inside one try, logging any exception through LiveChatUtil.log; only kind 6
 * has a task, and any other kind throws an IllegalStateException that the same catch logs.
 */
package tasks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.functions.Function0;

/**
 * A task that runs a fragment's work only while the fragment still has its activity, and never
 * lets an exception escape to the thread that runs it. Kind 6 takes a fragment and an action
 * and runs the action on the main thread.
 */
public final class SafeTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object extra;

    public SafeTask(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            switch (kind) {
                case 6: {
                    Fragment fragment = (Fragment) target;
                    FragmentActivity activity = fragment.getActivity();
                    // A fragment that left its activity has no view left to update.
                    if (activity == null || !fragment.isAdded()) return;
                    Function0<?> action = (Function0<?>) extra;
                    // runOnUiThread runs at once on the main thread and posts otherwise; the
                    // fragment may detach before a posted action runs, hence the repeated isAdded.
                    activity.runOnUiThread(() -> {
                        try {
                            if (fragment.isAdded()) action.invoke();
                        } catch (Exception e) {
                            // The posted action runs outside the outer try, so it needs its own
                            // catch to keep an exception off the main thread.
                            LiveChatUtil.log(e);
                        }
                    });
                    return;
                }
                default:
                    throw new IllegalStateException("SafeTask kind " + kind + " has no task");
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }
}
