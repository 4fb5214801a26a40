/*
 * Suspend lambda whose result is the list that LiveChatUtil.getConnectedChatIds returns; it runs
 * without suspending.
 */
package app.chat.launch;

import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectedChatIdsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public ConnectedChatIdsCoroutine(final int arity, final Continuation continuation) {
		super(arity, continuation);
	}

	@Override
	public final Continuation create(final Object o, final Continuation continuation) {
		// Ignores the arity this instance was built with and always passes 2, which matches the
		// scope-and-continuation pair that invoke receives.
		return new ConnectedChatIdsCoroutine(2, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		return ((ConnectedChatIdsCoroutine) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object o) {
		final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows only if this is resumed with a failed Result; invoke always passes Unit.
		ResultKt.throwOnFailure(o);
		o = LiveChatUtil.getConnectedChatIds();
		return o;
	}
}
