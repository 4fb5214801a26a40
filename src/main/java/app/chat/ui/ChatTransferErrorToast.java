/*
 * Coroutine body that shows a toast for a failed chat transfer, choosing the text from the
 * captured error code. The two ChatTransferError codes for no online user in the department and a
 * transfer already in progress each get their own string resource; every other code gets a third,
 * shared one.
 */
package app.chat.ui;

import app.chat.error.ChatTransferError;
import app.util.ToastUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatTransferErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $code;
    public final ChatFragment this$0;

    public ChatTransferErrorToast(int code, ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.$code = code;
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatTransferErrorToast(this.$code, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a copy bound to the continuation and runs it; the body's result is dropped and
        // Unit returned.
        ChatTransferErrorToast toast = (ChatTransferErrorToast) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        toast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int noOnlineUserCode = ChatTransferError.NO_ONLINE_USER_IN_DEPARTMENT.code;
        ChatFragment chatFragment = this.this$0;
        int code = this.$code;
        String str;
        // Example: a code equal to CHAT_TRANSFER_ALREADY_IN_PROGRESS.code fails this test and
        // picks the second string, while a code matching neither enum entry falls through to the
        // last one.
        if (code == noOnlineUserCode) {
            str = chatFragment.getString(2131820952);
        } else if (code == ChatTransferError.CHAT_TRANSFER_ALREADY_IN_PROGRESS.code) {
            str = chatFragment.getString(2131820951);
        } else {
            str = chatFragment.getString(2131820958);
        }
        ToastUtil.show(0, str);
        return Unit.INSTANCE;
    }
}
