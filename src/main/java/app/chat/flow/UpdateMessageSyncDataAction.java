/*
 * Coroutine body that first passes true to an optional callback. Then, if sync data was given, it
 * copies that data's bottom and top flags into the view model's messagesSyncDataMutableStateFlow.
 * The new value is built from the flow's current value through its copy method with those two
 * flags.
 */
package app.chat.flow;

import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;

import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UpdateMessageSyncDataAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $callback;
    /**
     * Only its more-data-at-bottom flag and its all-received-from-top flag are read.
     */
    public final MessageSyncData $data;
    public final ChatViewModel this$0;

    public UpdateMessageSyncDataAction(Function1 function1, MessageSyncData messageSyncData, ChatViewModel chatViewModel, Continuation continuation) {
        super(2, continuation);
        this.$callback = function1;
        this.$data = messageSyncData;
        this.this$0 = chatViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateMessageSyncDataAction(this.$callback, this.$data, this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast and dropped; create passes the same callback, data and view
        // model to the new instance.
        return ((UpdateMessageSyncDataAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        Function1 function1 = this.$callback;
        if (function1 != null) {
            // The callback gets true before the data is applied, and it gets true even when $data
            // is null.
            function1.invoke(Boolean.TRUE);
        }
        MessageSyncData messageSyncData = this.$data;
        // With null data the flow is left unchanged, and the body still ends with Unit.
        if (messageSyncData != null) {
            ChatViewModel chatViewModel = this.this$0;
            MutableStateFlow syncDataFlow = chatViewModel.messagesSyncDataMutableStateFlow;
            // The flow's current value must not be null, since copy is called on it directly.
            MessageSyncData value = ((MessageSyncData) ((MutableStateFlow) chatViewModel.messagesSyncDataMutableStateFlow).getValue())
                    .copy(messageSyncData.getHasMoreDataAvailableAtBottom(), messageSyncData.isAllMessagesReceivedFromTop());
            ((MutableStateFlow) syncDataFlow).setValue(value);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
