/*
 * Coroutine body that reloads a chat by the chat id of the SalesIQChat it was built with and
 * returns LiveChatUtil.getChat's result as the coroutine's result; the CoroutineScope receiver is
 * not used and nothing suspends.
 */
package app.chat.ui;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import results.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ChatFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SalesIQChat chat;

    public ChatFetcher(SalesIQChat salesIQChat, Continuation continuation) {
        super(2, continuation);
        this.chat = salesIQChat;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped, and only the held chat carries over to the new instance.
        return new ChatFetcher(this.chat, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ChatFetcher) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // Callers get whatever getChat returns for that id, which can be a different object from
        // the held chat.
        return LiveChatUtil.getChat(this.chat.getChid());
    }
}
