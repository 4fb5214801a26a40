/*
 * Single-argument suspend lambda that passes its fixed conversationIds list to the view model's
 * c.h call and returns Unit, without suspending.
 */
package app.chat.launch;

import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ConversationsRefreshCoroutine extends SuspendLambda implements Function1<Object, Object> {
	public final ConversationsViewModel viewModel;
	public final ArrayList conversationIds;

	public ConversationsRefreshCoroutine(final ConversationsViewModel viewModel, final ArrayList conversationIds, final Continuation continuation) {
		// Arity 1: its only argument is the continuation, unlike the two-argument scope lambdas in
		// this package, so it fits where a Function1 suspend block is expected.
		super(1, continuation);
		this.viewModel = viewModel;
		this.conversationIds = conversationIds;
	}

	@Override
	public final Continuation create(final Continuation continuation) {
		return new ConversationsRefreshCoroutine(this.viewModel, this.conversationIds, continuation);
	}

	@Override
	public final Object invoke(final Object o) {
		// The fresh instance shares the same view model and the same list object, so changes made
		// to that list before the run are what get passed on.
		final ConversationsRefreshCoroutine coroutine = (ConversationsRefreshCoroutine) this.create((Continuation) o);
		final Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(o);
		this.viewModel.c.h(this.conversationIds);
		return Unit.INSTANCE;
	}
}
