package app.chat.launch;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the conversation list from the incoming list: the stored conversations for model.f are
 * filtered by ConversationsViewModel.b and the result is passed to model.c.f.
 */
public final class ConversationsFilterCoroutine extends ec.h_2 implements lc.p_2 {
	public Object inputList;
	public final ConversationsViewModel viewModel;

	public ConversationsFilterCoroutine(final ConversationsViewModel viewModel, final cc.d_2 continuation) {
		super(2, continuation);
		this.viewModel = viewModel;
	}

	@Override
	public final cc.d_2 create(final Object o, final cc.d_2 continuation) {
		final ConversationsFilterCoroutine coroutine = new ConversationsFilterCoroutine(this.viewModel, continuation);
		// The emitted list is passed in through create and kept here, because invokeSuspend only
		// receives unit.
		coroutine.inputList = o;
		return coroutine;
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		final ConversationsFilterCoroutine coroutine = (ConversationsFilterCoroutine) this.create((List) o, (cc.d_2) o2);
		final Xb.l unit = Xb.l.a;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		final dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
		V3.a_2.y(o);
		final List list = (List) this.inputList;
		final ConversationsViewModel model = this.viewModel;
		final ArrayList<SalesIQChat> conversations = LiveChatUtil.getConversations(model.f);
		final ArrayList filtered = ConversationsViewModel.b(model, list, conversations);
		model.c.f(filtered);
		return Xb.l.a;
	}
}
