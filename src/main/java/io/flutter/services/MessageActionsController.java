package io.flutter.services;

import io.flutter.embedding.engine.systemchannels.RestorationChannel;
import io.flutter.plugin.common.MethodChannel;
import messaging.EngineMessenger;
import app.tasks2.TaskRunnable;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;

/**
 * Method result with three modes: 0 stores restoration data, 1 encodes the result into a reply,
 * any other mode posts the result to the main thread.
 */
public final class MessageActionsController implements MethodChannel.Result {
    /**
     * The mode fixes the runtime types. Mode 1 needs the messenger's Reply as reply (the engine
     * stand-in carries envelopes as objects, so the target channel's codec is not used). Mode 0
     * needs a RestorationChannel target, with reply as byte[] on success. Any other mode needs a
     * Handler target and a MethodChannel.Result reply.
     */
    public final int mode;
    public final Object reply;
    public final Object target;

    public MessageActionsController(Object target, int mode, Object reply) {
        this.mode = mode;
        this.target = target;
        this.reply = reply;
    }

    /**
     * Wraps another result so that every callback reaches it on the main thread.
     */
    public MessageActionsController(MessageActionsController result) {
        this.mode = 2;
        this.reply = result;
        this.target = new Handler(Looper.getMainLooper());
    }

    private final void reset() {}

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        switch (mode) {
            case 1:
                // The error envelope is [code, message, details], the form the caller decodes.
                ((EngineMessenger.Reply) reply).reply(Arrays.asList(errorCode, errorMessage, errorDetails));
                return;
            case 0:
                // In restoration mode, errors are only logged. Nothing is stored.
                Log.e("RestorationChannel", "Error " + errorCode + " while sending restoration data to framework: " + errorMessage);
                return;
            default:
                ((Handler) this.target).post(() -> ((MethodChannel.Result) reply).error(errorCode, errorMessage, errorDetails));
                return;
        }
    }

    @Override
    public void notImplemented() {
        switch (mode) {
            case 1:
                ((EngineMessenger.Reply) reply).reply(null);
                return;
            case 0:
                return;
            default:
                ((Handler) this.target).post(new TaskRunnable(21, this));
                return;
        }
    }

    @Override
    public void success(Object response) {
        switch (mode) {
            case 1:
                // The success envelope is a one-element list.
                ((EngineMessenger.Reply) reply).reply(Collections.singletonList(response));
                return;
            case 0:
                ((RestorationChannel) this.target).restorationData = (byte[]) reply;
                return;
            default:
                ((Handler) this.target).post(() -> ((MethodChannel.Result) reply).success(response));
                return;
        }
    }
}
