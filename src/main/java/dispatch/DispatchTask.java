/*
 * One class serves both as a plain two-value holder and as a Runnable whose kind picks which
 * method-channel reply to send. The two-argument constructor sets kind to -1, and for that kind
 * run does nothing.
 */
package dispatch;

import app.adapter.DispatchAdapter;
import com.belvovia.plugin.DepartmentsRunnable;

import java.util.ArrayList;

import encoders.Bridge;
import io.flutter.plugin.common.MethodChannel;

/**
 * A pair of values, or a task posted to the main thread. As a pair (first, second) it carries the
 * "getArticles" call's result and the plugin to the articles listener (Bridge). Kind 20, posted by
 * that listener on the plugin's handler, answers the call with the article maps; kind 19 answers
 * the "getDepartments" call with the department maps.
 */
public final class DispatchTask implements Runnable {

    public final Object first;

    public final Object second;

    /**
     * Selects the branch of run: 20 and 19 send a reply, and any other value, including the -1 of
     * the pair form, makes run a no-op.
     */
    public final int kind;

    public DispatchTask(Object first, Object second) {
        this(first, second, -1, false);
    }

    /** The last argument is not read on any posted kind. */
    public DispatchTask(Object first, Object second, int kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch casts first and second to the types its posting code stored there; a
        // mismatch throws ClassCastException on the thread that runs the task.
        switch (this.kind) {
            case 20: {
                // first is the listener, whose data is the pair (result, plugin); second the maps.
                DispatchTask pair = (DispatchTask) ((Bridge) this.first).data;
                ((MethodChannel.Result) pair.first).success((ArrayList) this.second);
                break;
            }
            case 19: {
                // first is the departments listener (DispatchAdapter kind 3) of the plugin's
                // "getDepartments" call; second the department maps.
                DepartmentsRunnable call = (DepartmentsRunnable) ((DispatchAdapter) this.first).getTarget();
                call.result.success((ArrayList) this.second);
                break;
            }
            default:
                break;
        }
    }
}
