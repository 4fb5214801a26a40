package app.chat.launch;

import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Produces LiveChatUtil.getAllOpenChatIds as its result; create always rebuilds it with arity 2,
 * whatever the original had.
 */
public final class OpenChatIdsCoroutine extends ec.h_2 implements lc.p_2 {
	public OpenChatIdsCoroutine(final int arity, final cc.d_2 continuation) {
		super(arity, continuation);
	}

	@Override
	public final cc.d_2 create(final Object o, final cc.d_2 continuation) {
		return new OpenChatIdsCoroutine(2, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		return ((OpenChatIdsCoroutine) this.create((wc.t_2) o, (cc.d_2) o2)).invokeSuspend(Xb.l.a);
	}

	@Override
	public final Object invokeSuspend(Object o) {
		final dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
		V3.a_2.y(o);
		o = LiveChatUtil.getAllOpenChatIds();
		return o;
	}
}
