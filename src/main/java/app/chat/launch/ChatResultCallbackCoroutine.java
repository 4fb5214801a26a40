package app.chat.launch;

import callbacks.ChatCallback;
import results.BooleanResult;
import results.ChatStatus;

/**
 * Reports the stored status to the callback; with a null callback it does nothing and returns null
 * instead of unit.
 */
public final class ChatResultCallbackCoroutine extends ec.h_2 implements lc.p_2 {
	public final ChatCallback callback;
	public final ChatStatus error;

	public ChatResultCallbackCoroutine(final ChatCallback callback, final ChatStatus error, final cc.d_2 continuation) {
		super(2, continuation);
		this.callback = callback;
		this.error = error;
	}

	@Override
	public final cc.d_2 create(final Object o, final cc.d_2 continuation) {
		return new ChatResultCallbackCoroutine(this.callback, this.error, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		return ((ChatResultCallbackCoroutine) this.create((wc.t_2) o, (cc.d_2) o2)).invokeSuspend(Xb.l.a);
	}

	@Override
	public final Object invokeSuspend(Object o) {
		final dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
		V3.a_2.y(o);
		final ChatCallback callback = this.callback;
		if (callback != null) {
			callback.onResult(new BooleanResult(this.error));
			return Xb.l.a;
		}
		return null;
	}
}
