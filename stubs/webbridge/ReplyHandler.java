// Stand-in for the webview_flutter_android plugin (not served): takes the Dart side's reply to a
// pigeon call and hands the outcome to the call's callback: an exception for no reply (channel not
// set up) or an [code, message, details] error list, else Unit for success.
package webbridge;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import messaging.EngineMessenger;

public final class ReplyHandler implements EngineMessenger.Reply {
    public final int kind;
    public final Function1<Object, Unit> callback;

    public ReplyHandler(int kind, Function1<Object, Unit> callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.invoke(new IllegalStateException("Unable to establish connection on channel."));
            return;
        }
        List<?> list = (List<?>) reply;
        if (list.size() > 1) {
            // The plugin reports a FlutterError of code, message and details; this stub drops the
            // details.
            callback.invoke(new IllegalStateException(list.get(0) + ": " + list.get(1)));
        } else {
            callback.invoke(Unit.INSTANCE);
        }
    }
}
