/*
 * Coroutine body that pairs a chat id with its normalized form in a ChatIdResult; it never
 * suspends and returns on its first run.
 */
package app.chat.ui;

import app.chat.model.ChatIdResult;
import strings.StringUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// wraps the chat id into a result object
public final class ChatIdLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $chid;

    public ChatIdLoader(String str, Continuation continuation) {
        super(2, continuation);
        this.$chid = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatIdLoader(this.$chid, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation makes a fresh copy bound to the given continuation and runs it at once,
        // so one instance can be launched many times.
        return ((ChatIdLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, so no result is built then.
        ResultKt.throwOnFailure(obj);
        String str = this.$chid;
        return new ChatIdResult(str, StringUtil.normalize(str));
    }
}
