package app.chat.launch;

import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel;

import java.util.ArrayList;

/**
 * Hands the given conversation ids to the view model's c.h in a single step that never suspends.
 */
public final class ConversationsRefreshCoroutine extends ec.h_2 implements lc.l {
	public final ConversationsViewModel viewModel;
	public final ArrayList conversationIds;

	public ConversationsRefreshCoroutine(final ConversationsViewModel viewModel, final ArrayList conversationIds, final cc.d_2 continuation) {
		super(1, continuation);
		this.viewModel = viewModel;
		this.conversationIds = conversationIds;
	}

	@Override
	public final cc.d_2 create(final cc.d_2 continuation) {
		return new ConversationsRefreshCoroutine(this.viewModel, this.conversationIds, continuation);
	}

	@Override
	public final Object invoke(final Object o) {
		final ConversationsRefreshCoroutine coroutine = (ConversationsRefreshCoroutine) this.create((cc.d_2) o);
		final Xb.l unit = Xb.l.a;
		// The result of invokeSuspend is dropped and unit is returned, so this lambda always
		// completes synchronously.
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		final dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
		V3.a_2.y(o);
		this.viewModel.c.h(this.conversationIds);
		return Xb.l.a;
	}
}
