/*
 * Coroutine body that calls LiveChatUtil.checkMultipleChatRestriction and returns that value as
 * the coroutine result. invoke builds a fresh instance through create and runs it with Unit as the
 * resume value. The scope argument is cast but never kept.
 */
package app.chat.flow;

import com.zoho.livechat.android.utils.LiveChatUtil;

import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CheckMultipleChatRestrictionAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public CheckMultipleChatRestrictionAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches Function2, and the incoming object is ignored, so every copy made here
        // behaves the same.
        return new CheckMultipleChatRestrictionAction(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts need a CoroutineScope and a Continuation; any other argument types fail with
        // ClassCastException.
        return ((CheckMultipleChatRestrictionAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Object checkMultipleChatRestriction = LiveChatUtil.checkMultipleChatRestriction();
        return checkMultipleChatRestriction;
    }
}
