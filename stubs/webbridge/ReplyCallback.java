// Stand-in for the webview_flutter_android plugin (not served): the callback a pigeon call hands
// its outcome to. Kind 2 is the default callback of a call whose outcome nobody waits for.
package webbridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReplyCallback implements Function1<Object, Unit> {
    public final int kind;
    /** The last outcome handed over. */
    public volatile Object lastResult;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        lastResult = result;
        return Unit.INSTANCE;
    }
}
