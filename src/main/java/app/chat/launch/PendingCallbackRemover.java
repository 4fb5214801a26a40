package app.chat.launch;

import callbacks.ChatCallback;
import results.BooleanResult;

import j$.util.concurrent.ConcurrentHashMap;

/**
 * Delivers the result at most once per chat id, since the callback is removed from the shared map
 * right after it is invoked.
 */
public final class PendingCallbackRemover extends ec.h_2 implements lc.p_2 {
	public final String chatId;
	public final BooleanResult result;

	public PendingCallbackRemover(final String chatId, final BooleanResult result, final cc.d_2 continuation) {
		super(2, continuation);
		this.chatId = chatId;
		this.result = result;
	}

	@Override
	public final cc.d_2 create(final Object o, final cc.d_2 continuation) {
		return new PendingCallbackRemover(this.chatId, this.result, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		return ((PendingCallbackRemover) this.create((wc.t_2) o, (cc.d_2) o2)).invokeSuspend(Xb.l.a);
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		final dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
		V3.a_2.y(o);
		final ConcurrentHashMap map = ChatInitiator.getCallbackMap();
		final String chatId = this.chatId;
		final ChatCallback chatCallback = (ChatCallback) map.get(chatId);
		if (chatCallback != null) {
			chatCallback.onResult(this.result);
		}
		// The removed callback, or null, is returned as the coroutine result.
		return ChatInitiator.getCallbackMap().remove(chatId);
	}
}
