/*
 * Suspend lambda that takes a list as its first argument and combines it with the conversations
 * LiveChatUtil.getConversations returns for the view model. It then passes the combined list back
 * to the view model. It runs without suspending and returns Unit.
 */
package app.chat.launch;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConversationsFilterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Set only by create from the first argument, so invokeSuspend must run on an instance made by
	 * create; the constructor leaves this field null.
	 */
	public Object inputList;
	public final ConversationsViewModel viewModel;

	public ConversationsFilterCoroutine(final ConversationsViewModel viewModel, final Continuation continuation) {
		super(2, continuation);
		this.viewModel = viewModel;
	}

	@Override
	public final Continuation create(final Object o, final Continuation continuation) {
		final ConversationsFilterCoroutine coroutine = new ConversationsFilterCoroutine(this.viewModel, continuation);
		coroutine.inputList = o;
		return coroutine;
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		// The first argument is cast to List, so a value that is not a list throws
		// ClassCastException here; null passes the cast.
		final ConversationsFilterCoroutine coroutine = (ConversationsFilterCoroutine) this.create((List) o, (Continuation) o2);
		final Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(o);
		final List list = (List) this.inputList;
		final ConversationsViewModel model = this.viewModel;
		final ArrayList<SalesIQChat> conversations = LiveChatUtil.getConversations(model.f);
		final ArrayList filtered = ConversationsViewModel.b(model, list, conversations);
		model.c.f(filtered);
		return Unit.INSTANCE;
	}
}
