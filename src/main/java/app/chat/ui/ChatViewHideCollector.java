/*
 * Handles each status string it receives. Only a null status acts: it passes the fragment's status
 * view to f_2.A and sets the swipe bias to 0.0.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import viewholder.ChatViewHolder;
import kotlin.ResultKt;

public final class ChatViewHideCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object statusMessage;
    public final ChatFragment this$0;

    public ChatViewHideCollector(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChatViewHideCollector chatViewHideCollector = new ChatViewHideCollector(this.this$0, continuation);
        // The received value is stored on the new instance because invokeSuspend is called with
        // Unit and reads the status from this field.
        chatViewHideCollector.statusMessage = obj;
        return chatViewHideCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value must be a String or null; anything else fails the cast.
        return ((ChatViewHideCollector) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ChatViewHolder chatViewHolder;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A non-null string returns Unit without touching the view.
        if (((String) this.statusMessage) == null) {
            chatViewHolder = this.this$0.chatViewHolder;
            if (chatViewHolder == null) {
                // chatViewHolder is a late-initialised property; if it is still null this call
                // throws, so the throw on the next line is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                throw null;
            }
            android.support.v4.media.session.f_2.A(chatViewHolder.statusView);
            this.this$0.setSwipeBias(0.0f);
        }
        return Unit.INSTANCE;
    }
}
