/*
 * Resolves the fragment's chat in a one-step coroutine body, preferring a lookup by conversation
 * ID and falling back to the chat ID.
 */
package app.chat.ui;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ChatResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment chatFragment;

    public ChatResolver(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.chatFragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatResolver(this.chatFragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets a new instance bound to the same fragment; the first argument must be a
        // CoroutineScope.
        return ((ChatResolver) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SalesIQChat chatFromConvID = LiveChatUtil.getChatFromConvID(this.chatFragment.conversationId);
        // Only a null result from the conversation lookup triggers the second lookup. For example,
        // a conversationId with no stored chat falls through to getChat(chatId), and that result
        // is returned as is.
        return chatFromConvID == null ? LiveChatUtil.getChat(this.chatFragment.chatId) : chatFromConvID;
    }
}
