// Stand-in for the Flutter engine (not served): the JSON message codec of its system channels. The
// engine stand-in's messenger carries the message objects themselves inside the process, so the
// codec only names the encoding a channel was built with (as messaging.Codec does).
package messaging;

public final class JsonCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();

    private JsonCodec() {}
}
