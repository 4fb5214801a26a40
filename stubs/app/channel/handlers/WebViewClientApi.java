// Stand-in for a piece of the webview Flutter plugin (not served): the reply callback that the
// plugin hands with each onReceivedRequestError event it sends to Dart. app.channel.handlers.ChannelHandler
// kind 7 (that event's reply check) reads it; the plugin does nothing with the event's result.
package app.channel.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebViewClientApi {

    private WebViewClientApi() {
    }

    /** The onReceivedRequestError reply callback: the result is accepted and not used. */
    public static final Function1<Object, Unit> marker = result -> Unit.INSTANCE;
}
