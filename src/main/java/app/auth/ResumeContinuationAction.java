/*
 * No-argument action that resumes its stored continuation with a result wrapping true, and first
 * clears ActivityHolder.isAlive when it was built with isAlive false.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.listeners.ActivityHolder;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;

public final class ResumeContinuationAction extends Lambda implements Function0 {
    public final Continuation $continuation;
    public final boolean $isAlive;

    public ResumeContinuationAction(boolean z, Continuation continuation) {
        super(0);
        this.$isAlive = z;
        this.$continuation = continuation;
    }

    @Override
    public final Object invoke() {
        // With true, the global flag is left as it was rather than set to true.
        if (!this.$isAlive) {
            ActivityHolder.isAlive = false;
        }
        this.$continuation.resumeWith(new SalesIQResult(Boolean.TRUE));
        return Unit.INSTANCE;
    }
}
