/*
 * A coroutine body that resolves the chat for a conversation id and stores it in the fragment's
 * chat field. It looks the id up as a conversation id first, then as a chat id, and runs to
 * completion without suspending.
 */
package app.chat.ui;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import results.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;
    public final String $convId;

    public LoadChatCoroutine(ChatFragment chatFragment, String convId, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
        this.$convId = convId;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Copies both the fragment and the conversation id into the new instance, so each run
        // resolves the same id.
        return new LoadChatCoroutine(this.this$0,this.$convId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadChatCoroutine coroutine = (LoadChatCoroutine)create(((CoroutineScope)obj),((Continuation)obj2));
        Unit unit = Unit.INSTANCE;
        // The body's return value is dropped, and Unit is returned instead.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        String convId = this.$convId;
        SalesIQChat chatFromConvID = LiveChatUtil.getChatFromConvID(convId);
        // Falls back to the temporary trigger chat when no conversation id is given
        SalesIQChat chat = chatFromConvID == null ? LiveChatUtil.getChat(convId == null ? "trigger_temp_chid" : convId) : chatFromConvID;
        // Assigned even when both lookups return null, which replaces any chat that was set
        // before.
        this.this$0.chat = chat;
        return Unit.INSTANCE;
    }
}
