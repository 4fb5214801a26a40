/*
 * Reopens the rating dialog for one message as a suspendable step. create builds a fresh copy for
 * each launch, and invoke starts that copy. invokeSuspend then runs a two-state machine: on the
 * first run label becomes 1 and submitFeedbackIfNeeded is called. If that call suspends, the
 * suspension marker is returned; on resume the label is already 1, so the step falls through and
 * finishes with Unit.
 */
package app.chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A tap on the rating row (ActionClickListener3 kind 0), in the chat screen's lifecycle scope:
 * opens the rating dialog again with the message's rating while its feedback has not expired
 * (submitFeedbackIfNeeded).
 */
public final class FeedbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Message message;
    public final ChatFragment chatFragment;
    public int label;

    public FeedbackCoroutine(Message message, ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.message = message;
        this.chatFragment = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FeedbackCoroutine(this.message, this.chatFragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FeedbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume carrying a failed result rethrows the failure here, before label is read.
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            if (FeedbackCoroutineKt.submitFeedbackIfNeeded(this.chatFragment, this.message, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
