/*
 * Suspend lambda that returns the list from LiveChatUtil.getAllOpenChatIds without suspending; its
 * body matches OpenChatIdsCoroutine's.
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

public final class OpenChatIdsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public OpenChatIdsSuspendLambda(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Continuation create(Object o, Continuation continuation) {
      return new OpenChatIdsSuspendLambda(2, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Creates a fresh arity-2 copy and runs it with Unit, returning the id list to the caller.
      // The scope argument is cast and then ignored.
      return ((OpenChatIdsSuspendLambda)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed Result passed in is rethrown before the lookup runs.
      ResultKt.throwOnFailure(result);
      return LiveChatUtil.getAllOpenChatIds();
   }
}
