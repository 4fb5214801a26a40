/*
 * Turns each batch of message progress updates into partial RecyclerView refreshes. For every
 * progress entry, it searches the adapter's messages for one with the same ID. When it finds one,
 * it notifies that single row with a payload of the Progress marker, the message ID and the
 * progress value. Entries with no matching row, or that arrive while the adapter is null, are
 * ignored.
 */
package app.chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress;

import java.util.List;

import app.chat.message.MessageContentRenderer;
import app.chat.message.MessagePayloadType;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class MessageProgressCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object progressList;
    public final ChatFragment this$0;

    public MessageProgressCollector(ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = chatFragment;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        MessageProgressCollector messageProgressCollector = new MessageProgressCollector(this.this$0, continuation);
        // The received list is stored for invokeSuspend, which is called with Unit only.
        messageProgressCollector.progressList = obj;
        return messageProgressCollector;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((MessageProgressCollector) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The stored list must be non-null; a null value throws when the iteration starts.
        for (MessageProgress messageProgress : (List<MessageProgress>) this.progressList) {
            ChatFragment chatFragment = this.this$0;
            MessageContentRenderer messageAdapter = chatFragment.messageAdapter;
            int messageIndex;
            // Position of the message with this progress update in the adapter, or -1
            search: {
                // This is a linear scan by position. Breaking out of the labelled block keeps the
                // found index and skips the -1 assignment below. For example, with messages whose
                // IDs are a, b and c, a progress entry for b stops at index 1.
                if (messageAdapter != null) {
                    String messageId = messageProgress.getMessageId();
                    messageIndex = 0;
                    for (Message message : (List<Message>) messageAdapter.messages) {
                        // areEqual is null-safe, so a null message counts as having a null ID
                        // instead of throwing.
                        if (Intrinsics.areEqual(message != null ? message.getId() : null, messageId)) {
                            break search;
                        }
                        messageIndex++;
                    }
                }
                // Reached only when the adapter is null or the loop ends without a match.
                messageIndex = -1;
            }
            if (messageIndex != -1) {
                RecyclerView.Adapter adapter = chatFragment.messageAdapter;
                if (adapter != null) {
                    // Refreshes a range of one row at the found index; the payload list reaches
                    // onBindViewHolder so the row can be updated partly rather than rebound in
                    // full.
                    adapter.notifyItemRangeChanged(messageIndex, 1, CollectionsKt.listOf(new Object[]{MessagePayloadType.Progress, messageProgress.getMessageId(), new Integer(messageProgress.getProgress())}));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
