/*
 * A two-step state machine around one suspending call. At label 0, invokeSuspend starts the block
 * and moves to 1. It then returns either the block's value directly or COROUTINE_SUSPENDED, after
 * which the coroutine machinery resumes invokeSuspend at label 1 with the block's outcome. create
 * makes a fresh copy at label 0, so each run starts over.
 */
package app.scopes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The withContext body of {@link ChatStateHub#runWithChannel}: calls the suspending block and
 * returns its result.
 */
final class ChannelBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    private final Function1 block;
    private int label;

    ChannelBlock(Function1 block, Continuation continuation) {
        super(2, continuation);
        this.block = block;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ChannelBlock(block, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation completion) {
        return ((ChannelBlock) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                label = 1;
                // This instance is passed to the block as its continuation, which is how a
                // suspended block comes back here.
                Object value = block.invoke(this);
                return value == suspended ? suspended : value;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
