/*
 * Coroutine body that clears the reply or edit state of a ChatViewModel when the message being
 * replied to or edited has been deleted. It scans the stored list for the first message whose
 * unique ID equals either the reply message ID or the current edit message's ID. It calls
 * resetMessageActionState only if that message is marked deleted.
 */
package app.chat.flow;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;

import java.util.Iterator;
import java.util.List;

import results.CoroutineUtils;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ResetMessageActionStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Walked in order on each run; an empty list gives no match and no reset.
     */
    public final List<Message> $messages;
    public final ChatViewModel this$0;

    public ResetMessageActionStateAction(List<Message> list, ChatViewModel chatViewModel, Continuation continuation) {
        super(2, continuation);
        this.$messages = list;
        this.this$0 = chatViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetMessageActionStateAction(this.$messages, this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetMessageActionStateAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        List<Message> list = this.$messages;
        ChatViewModel chatViewModel = this.this$0;
        Iterator<Message> it = list.iterator();
        // finds the first message that is being replied to or edited
        while (true) {
            if (!it.hasNext()) {
                // Reaching the end sets obj to null, and the later check treats that as no match.
                obj = null;
                break;
            }
            obj = it.next();
            Message message = (Message) obj;
            if (!Intrinsics.areEqual(message.getUniqueID(), ((MutableStateFlow) chatViewModel.getReplyMessageUId()).getValue())) {
                String uniqueID = message.getUniqueID();
                Message currentEditMessage = (Message) ((MutableStateFlow) chatViewModel.getCurrentEditMessage()).getValue();
                // When no message is being edited, the ID compared here is null, so only a message
                // whose unique ID is also null would match on this test.
                if (!Intrinsics.areEqual(uniqueID, currentEditMessage != null ? currentEditMessage.getUniqueID() : null)) {
                    continue;
                }
            }
            break;
        }
        Message message2 = (Message) obj;
        // isDeleted is compared to Boolean.TRUE, so a null or false flag leaves the state
        // untouched. For a list [A, B] where B is the reply target and is deleted, the reset runs.
        if (message2 != null ? Intrinsics.areEqual(message2.isDeleted(), Boolean.TRUE) : false) {
            chatViewModel.resetMessageActionState();
        }
        return Unit.INSTANCE;
    }
}
