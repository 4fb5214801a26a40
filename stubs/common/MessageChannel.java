// Stand-in for the Flutter engine's basic message channel (io.flutter.plugin.common's, under the
// name R8 gave it): sends one message on a named channel through the engine stand-in's messenger
// and hands the other side's answer to the reply.
package common;

import io.flutter.plugin.common.BasicMessageChannel;
import messaging.Codec;
import messaging.JsonCodec;
import messaging.Messenger;

public final class MessageChannel {

    private final Messenger messenger;
    private final String name;
    private final Object codec;
    private final Object taskQueue;

    /** taskQueue may be null: replies then arrive on the sending thread. */
    public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /** A channel of JSON messages (the engine's system channels, io.flutter.services.PlatformChannel). */
    public MessageChannel(Messenger messenger, String name, JsonCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /**
     * Sends the message; the reply gets the other side's answer, or null when nothing handles the
     * channel there. The in-process messenger carries the message as it is, so the codec is not
     * applied.
     */
    public void send(Object message, BasicMessageChannel.Reply<Object> callback) {
        messenger.send(name, message, callback == null ? null : callback::reply);
    }
}
