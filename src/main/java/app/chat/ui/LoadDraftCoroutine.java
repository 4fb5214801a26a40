/*
 * A coroutine body that attaches the fragment's attachment helper to the attachment container from
 * its view holder, then returns Unit without suspending. The view holder and the helper are
 * fetched when the body runs, not when it is created.
 */
package app.chat.ui;

import results.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadDraftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;

    public LoadDraftCoroutine(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Each start builds a new body tied to the same fragment; obj is not used.
        return new LoadDraftCoroutine(this.this$0,continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadDraftCoroutine coroutine = (LoadDraftCoroutine)create(((CoroutineScope)obj),((Continuation)obj2));
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Checks the resume value with CoroutineUtils.throwOnFailure before touching any views.
        CoroutineUtils.throwOnFailure(obj);
        this.this$0.getAttachmentHelper().attachToRecyclerView(this.this$0.getChatViewHolder().getAttachmentContainer());
        return Unit.INSTANCE;
    }
}
