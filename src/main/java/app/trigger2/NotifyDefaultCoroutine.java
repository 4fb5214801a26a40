/*
 * Suspend block that reports a plain success to a ChatCallback. Each invoke builds a fresh
 * instance bound to the given continuation and runs its body at once, and the body never suspends.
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

public final class NotifyDefaultCoroutine extends SuspendLambda implements Function1<Object, Object> {
   public final ChatCallback callback;

   public NotifyDefaultCoroutine(ChatCallback $callback, Continuation $completion) {
      super(1, $completion);
      this.callback = $callback;
   }

   public final Continuation create(Continuation completion) {
      return new NotifyDefaultCoroutine(this.callback, completion);
   }

   public final Object invoke(Object p1) {
      return ((NotifyDefaultCoroutine)this.create((Continuation)p1)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown before the callback is touched. With no callback, the body
      // does nothing and returns null instead of Unit.
      CoroutineUtils.throwOnFailure(result);
      ChatCallback callback = this.callback;
      if (callback != null) {
         Unit unit = Unit.INSTANCE;
         callback.onResult(new BooleanResult(unit));
         return unit;
      } else {
         return null;
      }
   }
}
