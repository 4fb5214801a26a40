/*
 * Builds an AttachmentInfo from the stored input string and its StringUtil.normalize form, inside
 * a suspend lambda that finishes on its first run without suspending.
 */
package app.chat.ui;

import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.sender.AttachmentInfo;
import strings.StringUtil;

public final class ChatInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String input;

    public ChatInfoCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.input = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatInfoCoroutine(this.input, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatInfoCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is passed to throwOnFailure before the result is built; it is not used
        // otherwise.
        CoroutineUtils.throwOnFailure(obj);
        return new AttachmentInfo(this.input, StringUtil.normalize(this.input));
    }
}
