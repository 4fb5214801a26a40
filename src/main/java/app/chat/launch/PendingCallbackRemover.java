/*
 * Suspend lambda that delivers a chat's final result to the callback registered for that chat id
 * in ChatInitiator's callback map, then removes the entry. ChatInitiator.notifyChatCallback runs
 * it on the main dispatcher.
 */
package app.chat.launch;

import callbacks.ChatCallback;
import results.BooleanResult;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PendingCallbackRemover extends SuspendLambda implements Function2<Object, Object, Object> {
	public final String chatId;
	public final BooleanResult result;

	public PendingCallbackRemover(final String chatId, final BooleanResult result, final Continuation continuation) {
		super(2, continuation);
		this.chatId = chatId;
		this.result = result;
	}

	@Override
	public final Continuation create(final Object o, final Continuation continuation) {
		return new PendingCallbackRemover(this.chatId, this.result, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		return ((PendingCallbackRemover) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(o);
		// ConcurrentHashMap rejects null keys, so a null chatId throws NullPointerException at
		// get.
		final ConcurrentHashMap map = ChatInitiator.getCallbackMap();
		final String chatId = this.chatId;
		final ChatCallback chatCallback = (ChatCallback) map.get(chatId);
		if (chatCallback != null) {
			chatCallback.onResult(this.result);
		}
		// The entry is removed whether or not a callback was found. The return value is whatever
		// remove took out, or null if the id had no entry.
		return ChatInitiator.getCallbackMap().remove(chatId);
	}
}
