/*
 * Forwards each message list it receives to ChatFragment.onMessagesChanged and skips null values.
 */
package app.chat.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class MessageListCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object messages;
    public final ChatFragment this$0;

    public MessageListCollector(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        MessageListCollector messageListCollector = new MessageListCollector(this.this$0, continuation);
        // The received list is stored on the new instance because invokeSuspend is called with
        // Unit and reads the list from this field.
        messageListCollector.messages = obj;
        return messageListCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        // The value must be a List or null; any other type fails the cast.
        return ((MessageListCollector) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.messages;
        // A null list leaves the fragment untouched.
        if (list != null) {
            ChatFragment.onMessagesChanged(this.this$0, list);
        }
        return Unit.INSTANCE;
    }
}
