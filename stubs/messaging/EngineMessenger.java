// Stand-in for the Flutter engine: its binary messenger. There is no Dart here; two linked
// messengers route messages inside the process, one for the platform (plugins) and one for the
// Dart side (the start driver).
package messaging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends messages to the handlers that the other side registered by channel name. A message to a
 * channel with no handler gets a null reply, as the engine gives one.
 */
public final class EngineMessenger implements Messenger {

    /** Receives the messages sent on one channel. */
    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    /** Takes the answer to one message; null means the receiving side had no handler. */
    public interface Reply {
        void reply(Object reply);
    }

    private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();

    private EngineMessenger peer;

    private EngineMessenger() {}

    /** The platform side and the Dart side: what one sends, the other's handlers receive. */
    public static EngineMessenger[] pair() {
        EngineMessenger platform = new EngineMessenger();
        EngineMessenger dart = new EngineMessenger();
        platform.peer = dart;
        dart.peer = platform;
        return new EngineMessenger[] {platform, dart};
    }

    /** Sets the handler for a channel on this side; null removes it. */
    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Hands the message to the other side's handler for the channel; callback may be null. */
    @Override
    public void send(String channel, Object message, Reply callback) {
        MessageHandler handler = peer.handlers.get(channel);
        Reply reply = callback != null ? callback : ignored -> {};
        if (handler == null) {
            reply.reply(null);
            return;
        }
        // The handler runs at once on the sender's thread, so a reply can arrive before send
        // returns, whereas the engine delivers messages and replies asynchronously.
        handler.onMessage(message, reply);
    }
}
