/*
 * Suspend lambda that hands a fixed ChatStatus to a ChatCallback as a BooleanResult, so the
 * callback runs in whatever scope or dispatcher launches the lambda.
 */
package app.chat.launch;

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

public final class ChatResultCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ChatCallback callback;
	public final ChatStatus error;

	public ChatResultCallbackCoroutine(final ChatCallback callback, final ChatStatus error, final Continuation continuation) {
		super(2, continuation);
		this.callback = callback;
		this.error = error;
	}

	@Override
	public final Continuation create(final Object o, final Continuation continuation) {
		return new ChatResultCallbackCoroutine(this.callback, this.error, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		// Builds a fresh instance with the same callback and status and runs it at once with Unit
		// as input. The scope argument is only cast, never used.
		return ((ChatResultCallbackCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object o) {
		final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(o);
		final ChatCallback callback = this.callback;
		// Returns Unit after delivering; with no callback nothing is delivered and null is
		// returned instead.
		if (callback != null) {
			callback.onResult(new BooleanResult(this.error));
			return Unit.INSTANCE;
		}
		return null;
	}
}
