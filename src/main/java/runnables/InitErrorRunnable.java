/*
 * Carries a payload, an error code, a message and a kind. When run, it picks by kind how to cast
 * the payload and which pending plugin call to fail; any other kind does nothing. In both handled
 * kinds, LiveChatUtil.getString turns the code into the reply's error code, the message passes
 * unchanged and the details are null.
 */
package runnables;

import app.adapter.DispatchAdapter;
import com.belvovia.plugin.DepartmentsRunnable;

import com.belvovia.plugin.InitCallback;
import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Reports an error code and message on the main thread. Kind 3 (posted by InitCallback) answers
 * the plugin's "init" call with the init error, unless the call has been answered already. Kind 1
 * (posted by the departments listener) answers the "getDepartments" call with its error.
 */
public final class InitErrorRunnable implements Runnable {

    public final Object payload;

    public final int code;

    public final String message;

    public final int kind;

    public InitErrorRunnable(Object payload, int code, String message, int kind) {
        this.payload = payload;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 3: {
                // The payload must match the kind: a kind-3 runnable with any other payload fails
                // here with a ClassCastException.
                InitCallback initCallback = (InitCallback) this.payload;
                // called[0] guards the reply as on the success path (TaskRunnable kind 24), so
                // the call gets one answer only.
                if (!initCallback.called[0]) {
                    initCallback.called[0] = true;
                    initCallback.result.error(LiveChatUtil.getString(this.code), this.message, null);
                }
                break;
            }
            case 1: {
                // Posted by the departments listener (DispatchAdapter kind 3): the plugin's
                // "getDepartments" call gets the error.
                DepartmentsRunnable call = (DepartmentsRunnable) ((DispatchAdapter) this.payload).getTarget();
                call.result.error(LiveChatUtil.getString(this.code), this.message, null);
                break;
            }
            default:
                break;
        }
    }
}
