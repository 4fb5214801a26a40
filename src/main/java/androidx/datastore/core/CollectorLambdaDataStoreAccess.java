/*
 * Drains a DataStore write actor once its scope ends. It closes the actor's message queue, then
 * takes each update still waiting and completes its acknowledgement exceptionally, so every caller
 * awaiting that acknowledgement receives the error. Both the queue and its tryReceive are reached
 * by reflection.
 */
package androidx.datastore.core;

import app.util.Reflection;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Accessor for app.chat.ui.ChatCollectorLambda kind 3, a copy of DataStore's write actor
 * completion handler (SimpleActor's job-completion lambda with DataStoreImpl's undelivered-update
 * handler). It reaches the actor's private message queue and the queue's tryReceive by
 * reflection (the queue is private; tryReceive's compiled name cannot be written in Java).
 */
public final class CollectorLambdaDataStoreAccess {

    private CollectorLambdaDataStoreAccess() {
    }

    /**
     * Closes the actor's queue with cause, then fails every update still queued: with cause, or
     * with a cancellation when there is none.
     */
    public static void closeAndFailQueued(Object actor, Throwable cause) {
        Channel<?> queue = messageQueue(actor);
        // Closing first stops new updates from entering, so the loop below sees only the updates
        // already queued and then ends.
        queue.close(cause);
        while (true) {
            Object received = tryReceive(queue);
            // tryReceive still hands out queued elements after the queue is closed; null arrives
            // only once the queue is empty.
            if (received == null) {
                return;
            }
            // With a null cause, every pending update gets its own new CancellationException;
            // otherwise all of them share the same cause.
            Throwable error = cause == null
                    ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                    : cause;
            ((Message.Update<?>) received).getAck().completeExceptionally(error);
        }
    }

    /** The actor's queue (SimpleActor's private field messageQueue). */
    private static Channel<?> messageQueue(Object actor) {
        return (Channel<?>) Reflection.get(SimpleActor.class, "messageQueue", actor);
    }

    /** The next queued element; null when the queue is empty or closed. */
    private static Object tryReceive(Channel<?> queue) {
        Object result = Reflection.call(ReceiveChannel.class, "tryReceive-PtdJZtk", queue);
        // On success the call yields the element itself; a Failed result, which Closed extends,
        // means nothing was received.
        return result instanceof ChannelResult.Failed ? null : result;
    }
}
