/*
 * Coroutine body that takes focus off the fragment's message box and scrolls the chat to its
 * bottom, completing with Unit.
 */
package app.chat.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FocusResetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;

    public FocusResetter(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FocusResetter(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh copy bound to the continuation and returns Unit whatever the body
        // yields.
        FocusResetter resetter = (FocusResetter) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows on a failed resumption before any view is touched.
        ResultKt.throwOnFailure(obj);
        ChatFragment chatFragment = this.this$0;
        // The view holder is fetched when the body runs, so the edit text of the current holder is
        // the one cleared.
        chatFragment.getChatViewHolder().getMsgEditText().clearFocus();
        chatFragment.scrollToBottom();
        return Unit.INSTANCE;
    }
}
