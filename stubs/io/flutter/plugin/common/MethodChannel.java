// Stand-in for the Flutter engine: a named channel of method calls over the engine's messenger.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import messaging.EngineMessenger;

/**
 * Method calls and their results travel as plain objects: a call as a {@link MethodCall}, a
 * success as a one-element list, an error as [code, message, details], not-implemented as null.
 */
public class MethodChannel {

    /** The answer to one method call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** Handles the method calls that arrive on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final EngineMessenger messenger;
    private final String name;

    public MethodChannel(EngineMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler for calls from the other side; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(Collections.singletonList(value));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                // A handler that throws answers with an error, as the engine does.
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                // Here the stack trace becomes the error's details; Flutter sends null details and
                // the trace separately.
                result.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        });
    }

    /** Calls a method on the other side; callback (may be null) gets its answer. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            List<?> envelope = (List<?>) reply;
            if (envelope.size() == 1) {
                callback.success(envelope.get(0));
            } else {
                callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
            }
        });
    }
}
