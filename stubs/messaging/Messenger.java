// Stand-in for the Flutter engine (not served): its binary messenger as the engine's channels see
// it; EngineMessenger, the in-process messenger of the engine stand-in, is the one implementation.
package messaging;

public interface Messenger {
    /** Hands the message to the other side's handler for the channel; callback may be null. */
    void send(String channel, Object message, EngineMessenger.Reply callback);

    /** Sets the handler for a channel on this side; null removes it. */
    void setMessageHandler(String channel, EngineMessenger.MessageHandler handler);
}
