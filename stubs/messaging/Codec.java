// Stand-in for the webview Flutter plugin's message codec (not served). The engine stand-in's
// messenger (EngineMessenger) carries the message objects themselves inside the process, so
// nothing is turned into bytes; the codec only names the encoding a channel was built with.
package messaging;

/** The codec of the plugin's channels; InstanceManagerApi.codec holds the one instance. */
public final class Codec {
}
