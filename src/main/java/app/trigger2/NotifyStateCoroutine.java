/*
 * Suspend block that tells a ChatCallback the chat was notified. invoke copies the callback into a
 * new instance tied to the passed continuation and runs it straight through without suspending.
 */
package app.trigger2;

import callbacks.ChatCallback;
import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import results.BooleanResult;
import results.ChatStatus;

public final class NotifyStateCoroutine extends SuspendLambda implements Function1<Object, Object> {
   public final ChatCallback callback;

   public NotifyStateCoroutine(ChatCallback $callback, Continuation $completion) {
      super(1, $completion);
      this.callback = $callback;
   }

   public final Continuation create(Continuation completion) {
      return new NotifyStateCoroutine(this.callback, completion);
   }

   public final Object invoke(Object p1) {
      return ((NotifyStateCoroutine)this.create((Continuation)p1)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Any failure in the incoming result is thrown here. Otherwise the callback, if present,
      // gets ChatStatus.NOTIFIED, and a missing callback yields null.
      CoroutineUtils.throwOnFailure(result);
      ChatCallback callback = this.callback;
      if (callback != null) {
         callback.onResult(new BooleanResult(ChatStatus.NOTIFIED));
         return Unit.INSTANCE;
      } else {
         return null;
      }
   }
}
