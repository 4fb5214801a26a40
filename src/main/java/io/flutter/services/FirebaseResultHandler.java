/*
 * Completion listener that turns a finished Task into a call on a MessageActionsController. The
 * type chosen at construction picks the branch. Types 2 and 3 forward the task's result, or report
 * its failure under the analytics or crashlytics plugin name. Type 4 does the same for remote
 * config, with a code/message map as details. Any other type reports success with null whatever
 * the task's outcome.
 */
package io.flutter.services;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import remoteconfig.FetchException;
import remoteconfig.FetchThrottledException;
import remoteconfig.ServerException;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards the outcome of an {@link AsyncOperation} to a {@link MessageActionsController}.
 *
 * <p>{@code type} selects which plugin reports a failure; any other value just reports success.
 */
public final class FirebaseResultHandler implements OnCompleteListener {

    /**
     * Branch selector read on every completion, fixed at construction.
     */
    public final int type;
    public final MessageActionsController result;

    public FirebaseResultHandler(MessageActionsController result, int type) {
        this.type = type;
        this.result = result;
    }

    @Override
    public void onComplete(Task task) {
        switch (type) {
            // Any type other than 2, 3 or 4 ignores the task entirely and reports null success, so
            // a failed task is not surfaced here.
            default:
                result.success(null);
                return;
            case 2:
                {
                    if (task.isSuccessful()) {
                        result.success(task.getResult());
                    } else {
                        Throwable e = task.getException();
                        // A failed task may carry no exception, so a generic message stands in for
                        // the null case.
                        result.error("firebase_analytics", e != null ? e.getMessage() : "An unknown error occurred", null);
                    }
                    return;
                }
            case 3:
                {
                    if (task.isSuccessful()) {
                        result.success(task.getResult());
                    } else {
                        Throwable e = task.getException();
                        result.error("firebase_crashlytics", e != null ? e.getMessage() : "An unknown error occurred", null);
                    }
                    return;
                }
            case 4:
                {
                    if (task.isSuccessful()) {
                        result.success(task.getResult());
                    } else {
                        Throwable e = task.getException();
                        Map<String, Object> extendedError = new HashMap<>();
                        // The throttled check comes before FetchException, so it wins when an
                        // exception matches both.
                        if (e instanceof FetchThrottledException) {
                            extendedError.put("code", "throttled");
                            extendedError.put("message", "frequency of requests exceeds throttled limits");
                        } else if (e instanceof FetchException) {
                            extendedError.put("code", "internal");
                            extendedError.put("message", "internal remote config fetch error");
                        } else if (e instanceof ServerException) {
                            extendedError.put("code", "remote-config-server-error");
                            extendedError.put("message", e.getMessage());
                            // The code starts as remote-config-server-error and becomes forbidden
                            // only when the cause's message contains Forbidden, while the message
                            // stays the server exception's own.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                String msg = cause.getMessage();
                                if (msg != null) {
                                    if (msg.contains("Forbidden")) {
                                        extendedError.put("code", "forbidden");
                                    }
                                }
                            }
                        } else {
                            extendedError.put("code", "unknown");
                            extendedError.put("message", "unknown remote config error");
                        }
                        // Unlike the other branches, the top-level message is null rather than a
                        // fallback when no exception is present, and the details map then holds
                        // code unknown, since null fails every instanceof check.
                        result.error("firebase_remote_config", e != null ? e.getMessage() : null, extendedError);
                    }
                    return;
                }
        }
    }
}
