/*
 * Coroutine body that calls showFileSizeError on the fragment with false and a null second
 * argument, then completes with Unit.
 */
package app.chat.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// hides the file size error of the chat
public final class ChatStateResetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;

    public ChatStateResetter(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatStateResetter(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy bound to the continuation is built for each call and run right away; invoke
        // returns Unit whatever the body yields.
        ChatStateResetter resetter = (ChatStateResetter) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when resumed with a failure, so the fragment is not touched in that case.
        ResultKt.throwOnFailure(obj);
        boolean rValue = false;
        this.this$0.showFileSizeError(rValue, null);
        return Unit.INSTANCE;
    }
}
