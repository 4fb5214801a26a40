/*
 * Coroutine body that returns the chat LiveChatUtil.getChat finds for ChatFragment.chatId.
 */
package app.chat.ui;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// loads the chat of the fragment's chat id
public final class ChatLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;

    public ChatLoader(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares the same fragment reference, so every run sees that fragment's current
        // fields.
        return new ChatLoader(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // chatId is read when the body runs, not when the loader is built, so a change to the
        // fragment's id made before the launch is picked up.
        return LiveChatUtil.getChat(this.this$0.chatId);
    }
}
