/*
 * Holds the resumable state of TriggerChatKt.awaitChatFlow between suspensions.
 */
package app.trigger2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class SuspendContinuation extends ContinuationImpl {
   public Function1 block;
   public Ref.BooleanRef function;
   public Object result;

   public int label;

   public Object invokeSuspend(Object $result) {
      this.result = $result;
      // Setting the top bit of label marks this call as a resume of this frame, which is why
      // awaitChatFlow is re-entered with null arguments and this continuation.
      this.label |= Integer.MIN_VALUE;
      return TriggerChatKt.awaitChatFlow(null, null, null, null, this);
   }

   public SuspendContinuation(Continuation $this_suspendLambda) {
      super($this_suspendLambda);
   }
}
