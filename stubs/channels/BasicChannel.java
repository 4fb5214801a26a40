// Stand-in for the Flutter engine (not served): a basic message channel, which sends a message on
// a named channel through the messenger; the codec is only named (the messenger carries objects).
package channels;

import messaging.Codec;
import messaging.EngineMessenger;

public final class BasicChannel {
    private final EngineMessenger messenger;
    private final String name;
    private final Codec codec;
    private final Object taskQueue;

    public BasicChannel(EngineMessenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(Object message, EngineMessenger.Reply reply) {
        messenger.send(name, message, reply);
    }
}
