/*
 * Suspend lambda that reports the outcome of a chat lookup. When chat is non-null the callback
 * receives a BooleanResult built from the visitor; otherwise it receives one carrying
 * CHAT_NOT_FOUND.
 */
package app.chat.launch;

import com.zoho.livechat.android.models.SalesIQChat;

import app.notification.VisitorInfo;
import callbacks.ChatCallback;
import results.BooleanResult;
import results.ChatStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final SalesIQChat chat;
	public final ChatCallback chatCallback;
	public final VisitorInfo visitor;

	public ChatStartCoroutine(final SalesIQChat chat, final ChatCallback chatCallback, final VisitorInfo visitor, final Continuation continuation) {
		super(2, continuation);
		this.chat = chat;
		this.chatCallback = chatCallback;
		this.visitor = visitor;
	}

	@Override
	public final Continuation create(final Object o, final Continuation continuation) {
		return new ChatStartCoroutine(this.chat, this.chatCallback, this.visitor, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		// Always returns Unit and discards whatever invokeSuspend returns.
		final ChatStartCoroutine coroutine = (ChatStartCoroutine) this.create((CoroutineScope) o, (Continuation) o2);
		final Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(o);
		// chatCallback is called on both branches with no null check, so a null callback throws
		// NullPointerException and callers must pass one.
		ChatCallback chatCallback = this.chatCallback;
		// Only whether chat is null is checked. Its contents are not read here, and the data sent
		// on success comes from visitor.
		if (this.chat != null) {
			chatCallback.onResult(new BooleanResult(this.visitor));
		} else {
			chatCallback.onResult(new BooleanResult(ChatStatus.CHAT_NOT_FOUND));
		}
		return Unit.INSTANCE;
	}
}
