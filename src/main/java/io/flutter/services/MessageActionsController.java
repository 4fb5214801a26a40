package io.flutter.services;

import bridge.PreferenceBatch;
import callbacks.DispatchRunnable;
import handlers.ValueRunnable;
import messaging.CodecChannel;
import io.flutter.plugin.common.MethodChannel;
import replies.ReplySink;
import app.tasks2.TaskRunnable;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Method result with three modes: 0 stores restoration data, 1 encodes the result into a reply,
 * any other mode posts the result to the main thread.
 */
public final class MessageActionsController implements MethodChannel.Result {
    /**
     * The mode fixes the runtime types. Mode 1 needs a PreferenceBatch target and a ReplySink
     * reply. Mode 0 needs a DeleteRunnable target, with reply as byte[] on success. Any other mode
     * needs a Handler target.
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
                // The error is encoded with the codec of the target's channel, so the reply
                // matches what the caller decodes.
                ByteBuffer message = ((CodecChannel) ((PreferenceBatch) target).channel).codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails);
                ((ReplySink) reply).reply(message);
                return;
            case 0:
                // In restoration mode, errors are only logged. Nothing is stored.
                Log.e("RestorationChannel", "Error " + errorCode + " while sending restoration data to framework: " + errorMessage);
                return;
            default:
                ((Handler) this.target).post(new DispatchRunnable(this, errorCode, errorMessage, errorDetails, 2));
                return;
        }
    }

    @Override
    public void notImplemented() {
        switch (mode) {
            case 1:
                ((ReplySink) reply).reply(null);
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
                ByteBuffer message = ((CodecChannel) ((PreferenceBatch) target).channel).codec.encodeSuccessEnvelope(response);
                ((ReplySink) reply).reply(message);
                return;
            case 0:
                ((DeleteRunnable) this.target).restorationData = (byte[]) reply;
                return;
            default:
                ((Handler) this.target).post(new ValueRunnable(this, response, 18, false));
                return;
        }
    }
}
