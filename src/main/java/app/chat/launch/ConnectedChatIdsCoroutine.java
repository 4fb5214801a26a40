package app.chat.launch;

import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Produces LiveChatUtil.getConnectedChatIds as its result; the arity passed in is ignored on copy,
 * which always uses 2.
 */
public final class ConnectedChatIdsCoroutine extends ec.h_2 implements lc.p_2 {
	public ConnectedChatIdsCoroutine(final int arity, final cc.d_2 continuation) {
		super(arity, continuation);
	}

	@Override
	public final cc.d_2 create(final Object o, final cc.d_2 continuation) {
		return new ConnectedChatIdsCoroutine(2, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		return ((ConnectedChatIdsCoroutine) this.create((wc.t_2) o, (cc.d_2) o2)).invokeSuspend(Xb.l.a);
	}

	@Override
	public final Object invokeSuspend(Object o) {
		final dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
		V3.a_2.y(o);
		o = LiveChatUtil.getConnectedChatIds();
		return o;
	}
}
