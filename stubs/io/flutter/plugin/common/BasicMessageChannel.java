// Stand-in for the Flutter engine: the reply and handler types of a basic message channel.
package io.flutter.plugin.common;

/** Only the nested types are used here (app.channel.handlers.ChannelHandler implements both). */
public final class BasicMessageChannel {

    /** Takes the answer to one message. */
    public interface Reply<T> {
        void reply(T reply);
    }

    /** Handles the messages that arrive on a channel and answers each through its reply. */
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }
}
