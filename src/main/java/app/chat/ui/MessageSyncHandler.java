/*
 * On each sync signal, re-applies the view model's current message list to the fragment and then
 * reloads the messages; the sync data itself is never read.
 */
package app.chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class MessageSyncHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;

    public MessageSyncHandler(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        // The received MessageSyncData is dropped here; only the fragment carries over.
        return new MessageSyncHandler(this.this$0, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((MessageSyncHandler) create((MessageSyncData) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Reads the state flow's current value once instead of collecting it, so the fragment gets
        // the latest list before the reload starts.
        List list = (List) this.this$0.getChatViewModel().getMessagesStateFlow().getValue();
        if (list != null) {
            ChatFragment.onMessagesChanged(this.this$0, list);
        }
        // Runs whether or not the current list was null.
        this.this$0.reloadMessages();
        return Unit.INSTANCE;
    }
}
